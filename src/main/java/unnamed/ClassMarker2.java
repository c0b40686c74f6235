/*
 * A source-retained annotation, so it does not reach class files, for Java types, methods,
 * parameters, constructors and local variables, with further target and retention rules expressed
 * through the Kotlin-prefixed annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only marker that lists the marker annotation classes the annotated element opts in to.
 */
@KotlinRetention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target(value = {ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE})
@KotlinTarget(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.EXPRESSION, AnnotationTarget.FILE, AnnotationTarget.TYPEALIAS})
@SinceVersion(version = "1.3")
public @interface ClassMarker2 {
    // This element is required at every use because it has no default, and each entry must be an
    // annotation type.
    Class<? extends Annotation>[] markerClass();
}
