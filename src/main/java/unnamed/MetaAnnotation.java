/*
 * Source-retained annotation allowed only on other annotation types, with an open flag defaulting
 * to false and an empty string array value.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ck6(kf.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
@vr7(allowedTargets = lf.ANNOTATION_CLASS)
public @interface MetaAnnotation {
    boolean open() default false;

    String[] value() default {};
}
