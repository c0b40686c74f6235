/*
 * Runtime type-use annotation whose TargetLocations meta-annotation lists receiver, parameter and
 * return positions. It carries an int value that defaults to -1.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
@SubtypeOf(ParentQualifier.class)
@TargetLocations({TypeUseLocation.RECEIVER, TypeUseLocation.PARAMETER, TypeUseLocation.RETURN})
public @interface TypeTargetMarker {
    int value() default -1;
}
