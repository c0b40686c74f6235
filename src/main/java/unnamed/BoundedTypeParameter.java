/*
 * Declares an annotation with no elements, kept at runtime and allowed on type uses and type
 * parameters, so it serves only as a marker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ag1(p58.LOWER_BOUND)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@km7({f73.class, i73.class, h73.class})
@yr7({p58.EXPLICIT_LOWER_BOUND, p58.EXPLICIT_UPPER_BOUND})
public @interface BoundedTypeParameter {

}
