/*
 * Runtime-visible type annotation listing module and dependency classes, with two nested
 * member-less marker annotations, b and a_2, also for types.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Component {
    /**
     * Both arrays default to empty, so readers get zero classes rather than null.
     */
    Class<?>[] modules() default {};

    Class<?>[] dependencies() default {};

    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface b {
    }

    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface a_2 {
    }
}
