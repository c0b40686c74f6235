package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets message, strArr and intArr be read by reflection. Empty defaults mean no
 * custom value was given.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@ConstraintMarker
public @interface FieldConstraint {

    /**
     * Defines a custom error message.
     */
    String message() default "";

    /**
     * Defines a set of custom error messages.
     */
    String[] strArr() default {};

    /**
     * Defines a set of custom error message ids.
     */
    int[] intArr() default {};
}
