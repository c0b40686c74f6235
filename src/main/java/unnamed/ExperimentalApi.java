/*
 * Declares a source-only annotation that can be placed only on other annotation types, for Java
 * and Kotlin alike; its three elements default to empty or false.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@KotlinRetention(AnnotationRetention.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
@KotlinTarget(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
public @interface ExperimentalApi {
    
    long[] value() default {};
    
    boolean open() default false;
    
    boolean flag() default false;
}
