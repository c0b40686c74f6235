/*
 * Annotation kept in class files but not at runtime, allowed only on classes, carrying a string
 * array that defaults to empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@KotlinRetention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@KotlinTarget(
        allowedTargets = {AnnotationTarget.CLASS}
)
@SinceKotlin(
        version = "1.6"
)
public @interface ApiNames {
    // The single element, named b, is an empty array whenever a use omits it.
    @JvmName(name = "b")
    String[] b() default {};
}
