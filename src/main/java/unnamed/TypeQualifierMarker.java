/*
 * Declares a documented annotation kept at runtime, usable on type uses and type parameters, which
 * lists ValueValidator in its km7 meta-annotation.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@km7(ValueValidator.class)
public @interface TypeQualifierMarker {
}
