/*
 * Runtime-retained marker annotation with no members. Its empty Java target list means Java code
 * cannot place it on any declaration.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Documented2
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@KotlinTarget(allowedTargets = AnnotationTarget.TYPE)
public @interface ClassMarker {
}
