/*
 * Runtime-retained annotation that picks a cache type, which is a hash map unless another is
 * given.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CacheConfig {
    CacheType cache() default CacheType.HASH_MAP;
}
