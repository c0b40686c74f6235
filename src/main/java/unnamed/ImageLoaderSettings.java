package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Settings for ImageLoading: default display options and the disk cache.
 */
public final class ImageLoaderSettings {

    public final Context context;

    public final DisplayOptions defaultDisplayOptions;

    public final AgeLimitedDiskCache diskCache;

    private ImageLoaderSettings(Builder builder) {
        this.context = builder.context;
        this.defaultDisplayOptions = builder.defaultDisplayOptions;
        this.diskCache = builder.diskCache;
    }

    public static final class Builder {
        /** One day, in seconds, for a disk cache that applyDefaults creates. */
        public static final long DEFAULT_MAX_AGE_SECONDS = 60 * 60 * 24;

        public final Context context;

        public DisplayOptions defaultDisplayOptions;

        public AgeLimitedDiskCache diskCache;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder defaultDisplayOptions(DisplayOptions options) {
            this.defaultDisplayOptions = options;
            return this;
        }

        public Builder diskCache(AgeLimitedDiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        /**
         * Fills what was not set: plain display options and a disk cache in the app's cache
         * directory.
         */
        public Builder applyDefaults() {
            if (defaultDisplayOptions == null) {
                defaultDisplayOptions = new DisplayOptions.Builder().build();
            }
            if (diskCache == null) {
                diskCache = new AgeLimitedDiskCache(new File(context.getCacheDir(), "images"), DEFAULT_MAX_AGE_SECONDS);
            }
            return this;
        }

        public ImageLoaderSettings build() {
            return new ImageLoaderSettings(this);
        }
    }
}
