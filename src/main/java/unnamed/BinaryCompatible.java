/*
 * Marker annotation for methods, kept in class files but not at runtime; its Kotlin
 * meta-annotations also allow functions and properties.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@KotlinRetention(AnnotationRetention.BINARY)
@KotlinTarget(allowedTargets={AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY})
public @interface BinaryCompatible {
}
