package unnamed;

/**
 * A reusable set of ImageLoader options. DEFAULT (also reachable as defaultOptions) keeps the
 * standard caching and sizing.
 */
public final class RequestOptions {

    public static final RequestOptions DEFAULT = new RequestOptions(CacheStrategy.STANDARD);
    public static final RequestOptions defaultOptions = DEFAULT;

    public final CacheStrategy cacheStrategy;

    public RequestOptions(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    void applyTo(ImageRequestBuilder builder) {
        builder.cacheStrategy(cacheStrategy);
    }
}
