/*
 * Runtime annotation for types and packages that lists annotation classes. Because it is
 * inherited, reflection on a subclass of an annotated class also reports it.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.PACKAGE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ClassAnnotations {
    Class<? extends Annotation>[] value();
}
