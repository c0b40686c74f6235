/*
 * A lazily created process-wide instance holds one ImageLoaderSettings; null settings throw.
 */
package unnamed;

import android.util.Log;

/**
 * Process-wide image loader settings holder. The first init wins; later calls are ignored.
 */
public final class ImageLoading {

    public static final String TAG = "ImageLoading";

    /**
     * Volatile, so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    private static volatile ImageLoading instance;

    private ImageLoaderSettings settings;

    private ImageLoading() {
    }

    public static ImageLoading getInstance() {
        if (instance == null) {
            synchronized (ImageLoading.class) {
                if (instance == null) {
                    instance = new ImageLoading();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so two concurrent first calls cannot both see null settings.
     */
    public synchronized void init(ImageLoaderSettings settings) {
        if (settings == null) {
            throw new IllegalArgumentException("ImageLoading settings can not be null");
        }
        if (this.settings == null) {
            this.settings = settings;
        } else {
            Log.w(TAG, "Try to initialize ImageLoading which had already been initialized before.");
        }
    }
}
