/*
 * Marker annotation for classes only, kept at runtime so reflection can detect it, included in
 * generated documentation, with matching Kotlin retention and target.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@KotlinRetention(AnnotationRetention.RUNTIME)
@Documented2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@KotlinTarget(allowedTargets = AnnotationTarget.CLASS)
@SinceVersion(version = "1.5")
public @interface StabilityMarker {
}
