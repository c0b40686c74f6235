/*
 * Member-less marker annotation. With CLASS retention it is kept in class files but cannot be read
 * through reflection at run time. Its Java and Kotlin target lists allow it on declarations
 * ranging from classes and type aliases down to parameters and local variables. UsageRestriction
 * is set at level ERROR.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@KotlinRetention(KotlinRetentionKind.BINARY)
@KotlinDocumented
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR,
        ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
@KotlinTarget(allowedTargets = {KotlinTargetKind.CLASS, KotlinTargetKind.ANNOTATION_CLASS, KotlinTargetKind.PROPERTY, KotlinTargetKind.FIELD, KotlinTargetKind.LOCAL_VARIABLE, KotlinTargetKind.VALUE_PARAMETER, KotlinTargetKind.CONSTRUCTOR, KotlinTargetKind.FUNCTION, KotlinTargetKind.PROPERTY_GETTER, KotlinTargetKind.PROPERTY_SETTER, KotlinTargetKind.TYPEALIAS})
@SinceVersion(version = "1.8")
@UsageRestriction(level = UsageRestriction.Level.ERROR)
public @interface HiddenApi {
}
