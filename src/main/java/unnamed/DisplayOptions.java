/*
 * Immutable display settings made through Builder. cacheEnabled is copied from the builder at
 * build time, so later builder changes don't reach an instance already built.
 */
package unnamed;

/**
 * How ImageLoading shows images by default.
 */
public final class DisplayOptions {

    public final boolean cacheEnabled;

    private DisplayOptions(Builder builder) {
        this.cacheEnabled = builder.cacheEnabled;
    }

    public static final class Builder {
        public boolean cacheEnabled = false;

        public Builder cacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
