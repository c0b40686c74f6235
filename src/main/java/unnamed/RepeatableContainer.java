/*
 * Documented, runtime-retained annotation for other annotation types, holding a NestedAnnotation
 * array in its single value element.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RepeatableContainer {
    NestedAnnotation[] value();
}
