/*
 * A documented, runtime-retained annotation for type uses and type parameters, marked with
 * ProvidedBy naming ValueProvider; it has no members.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ProvidedBy(value = ValueProvider.class)
public @interface TypeUseAnnotation {}
