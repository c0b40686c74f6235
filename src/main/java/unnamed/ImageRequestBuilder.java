package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * The options of one ImageLoader request, set in a chain and applied by into(...). Each option is
 * passed on to the Picasso request it wraps.
 */
public final class ImageRequestBuilder {

    public final RequestCreator request;

    /**
     * Picasso crops only to a known size: without resize(...), a centre crop is sized to the
     * target view (fit) when into(...) runs.
     */
    private boolean resized;
    private boolean centerCrop;

    public ImageRequestBuilder(RequestCreator request) {
        this.request = request;
    }

    public ImageRequestBuilder networkPolicy(NetworkPolicy policy, NetworkPolicy... additional) {
        request.networkPolicy(policy, additional);
        return this;
    }

    /**
     * NO_CACHE neither reads nor writes the disk (HTTP) cache, so the source is read again.
     */
    public ImageRequestBuilder diskCachePolicy(DiskCachePolicy policy) {
        if (policy == DiskCachePolicy.NO_CACHE) {
            request.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        }
        return this;
    }

    public ImageRequestBuilder memoryPolicy(MemoryPolicy policy, MemoryPolicy... additional) {
        request.memoryPolicy(policy, additional);
        return this;
    }

    public ImageRequestBuilder apply(MemoryPolicy policy) {
        return memoryPolicy(policy);
    }

    public ImageRequestBuilder apply(RequestOptions options) {
        if (options != null) {
            options.applyTo(this);
        }
        return this;
    }

    /**
     * Skips the memory cache for both reading and storing.
     */
    public ImageRequestBuilder skipCache() {
        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        return this;
    }

    /**
     * STANDARD keeps the default use of the memory and disk caches.
     */
    public ImageRequestBuilder cacheStrategy(CacheStrategy strategy) {
        if (strategy == CacheStrategy.NONE) {
            skipCache();
            diskCachePolicy(DiskCachePolicy.NO_CACHE);
        }
        return this;
    }

    public ImageRequestBuilder resize(int width, int height) {
        request.resize(width, height);
        resized = true;
        return this;
    }

    public ImageRequestBuilder override(int width, int height) {
        return resize(width, height);
    }

    public ImageRequestBuilder size(int width, int height) {
        return resize(width, height);
    }

    public ImageRequestBuilder resizeDimen(int widthResId, int heightResId) {
        request.resizeDimen(widthResId, heightResId);
        resized = true;
        return this;
    }

    public ImageRequestBuilder centerCrop() {
        request.centerCrop();
        centerCrop = true;
        return this;
    }

    public ImageRequestBuilder centerInside() {
        request.centerInside();
        return this;
    }

    public ImageRequestBuilder transform(Transformation transformation) {
        if (transformation != null) {
            request.transform(transformation);
        }
        return this;
    }

    public ImageRequestBuilder noFade() {
        request.noFade();
        return this;
    }

    public ImageRequestBuilder dontAnimate() {
        return noFade();
    }

    public ImageRequestBuilder placeholder(int resourceId) {
        request.placeholder(resourceId);
        return this;
    }

    public ImageRequestBuilder placeholder(Drawable drawable) {
        if (drawable != null) {
            request.placeholder(drawable);
        }
        return this;
    }

    public ImageRequestBuilder error(int resourceId) {
        request.error(resourceId);
        return this;
    }

    public ImageRequestBuilder tag(Object tag) {
        request.tag(tag);
        return this;
    }

    /**
     * Ends the option chain; the request is still started by into(...).
     */
    public ImageRequestBuilder prepare() {
        return this;
    }

    public ImageRequestBuilder build() {
        return this;
    }

    /**
     * Picasso sets views only on the main thread; a call from another thread is posted there.
     */
    public void into(ImageView view) {
        fitIfCropped();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            request.into(view);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> request.into(view));
        }
    }

    public void into(ImageView view, ImageLoadCallback callback) {
        fitIfCropped();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            request.into(view, callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> request.into(view, callback));
        }
    }

    private void fitIfCropped() {
        if (centerCrop && !resized) {
            request.fit();
            resized = true;
        }
    }

    public void fetch() {
        request.fetch();
    }
}
