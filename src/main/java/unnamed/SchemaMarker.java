/*
 * Runtime-retained annotation for types, itself marked InjectQualifier and CompatibilityMarker,
 * with qualifier targets of fields, methods and parameters.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InjectQualifier
@QualifierTargets({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@CompatibilityMarker
public @interface SchemaMarker {
}
