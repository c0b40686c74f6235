/*
 * Annotation kept only in source and documented, with no Java targets, whose Kotlin use is allowed
 * on files only.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@MustBeDocumented
@KotlinRetention(KotlinRetentionPolicy.SOURCE)
@Retention(java.lang.annotation.RetentionPolicy.SOURCE)
@Target({})
@KotlinTarget(
  allowedTargets = {
    KotlinTargets.FILE
  }
)
@Documented
public @interface SourceOnlyAnnotation {
}
