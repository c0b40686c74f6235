/*
 * Meta-annotation kept in compiled binaries but not visible at runtime, whose level defaults to
 * ERROR.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
public annotation class OptInRequirement(val level: Level = Level.ERROR) {
    public enum class Level {
        WARNING,
        ERROR
    }
}
