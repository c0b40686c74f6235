package unnamed;

/**
 * Whether an ImageLoader request may use the disk cache.
 */
public enum DiskCachePolicy {
    STANDARD,
    NO_CACHE
}
