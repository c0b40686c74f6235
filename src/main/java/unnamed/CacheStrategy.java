package unnamed;

/**
 * How an ImageLoader request uses the memory and disk caches: STANDARD uses both, NONE neither.
 */
public enum CacheStrategy {
    STANDARD,
    NONE
}
