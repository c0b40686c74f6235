/*
 * Marker annotation with no elements, allowed on methods and constructors, kept at runtime so
 * reflection can detect it, and shown in generated Javadoc.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, java.lang.annotation.ElementType.METHOD})
@Documented
public @interface  MethodAnnotation {
}
