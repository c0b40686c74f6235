/*
 * Member-less runtime annotation marked as an injection qualifier; its Java target is TYPE, while
 * AllowedTargets lists fields, methods and parameters.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@AllowedTargets({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@InjectQualifier
@l13
public @interface InjectableMember2 {}
