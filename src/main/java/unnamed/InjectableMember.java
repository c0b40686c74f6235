/*
 * Declares a marker annotation with no elements, kept at runtime and placed on type declarations.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ApplicableTo lists fields, methods and parameters, apart from the TYPE target.
 */
@InjectQualifier
@ApplicableTo({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@GwtCompatible
public @interface InjectableMember {
}
