package unnamed;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Entry point for loading images into views, backed by Picasso (the singleton that SplashScreen
 * sets up with its memory cache). with(context) gives a loader; load(...) starts a request whose
 * options are set on the returned ImageRequestBuilder before into(...) runs it.
 */
public final class ImageLoader {

    public final Context context;
    public final Picasso picasso;

    public ImageLoader(Context context, Picasso picasso) {
        this.context = context;
        this.picasso = picasso;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context, Picasso.with(context));
    }

    /**
     * Loads from a uri string: http(s), file://, content:// or android.resource://. A null or
     * empty string loads nothing and leaves the placeholder.
     */
    public ImageRequestBuilder load(String uri) {
        if (uri == null || uri.trim().isEmpty()) {
            return new ImageRequestBuilder(picasso.load((String) null));
        }
        return new ImageRequestBuilder(picasso.load(uri));
    }

    public ImageRequestBuilder load(Uri uri) {
        return new ImageRequestBuilder(picasso.load(uri));
    }

    public ImageRequestBuilder load(File file) {
        return new ImageRequestBuilder(picasso.load(file));
    }

    public ImageRequestBuilder loadResource(int resourceId) {
        return new ImageRequestBuilder(picasso.load(resourceId));
    }

    public ImageRequestBuilder fromResource(int resourceId) {
        return loadResource(resourceId);
    }

    /**
     * A request with no image: into(...) shows only the placeholder.
     */
    public ImageRequestBuilder placeholder(int resourceId) {
        return new ImageRequestBuilder(picasso.load((String) null)).placeholder(resourceId);
    }

    /**
     * Fetches the image into the caches without showing it, so a later load is quick.
     */
    public void preload(Uri uri) {
        if (uri != null) {
            picasso.load(uri).fetch();
        }
    }

    public void preload(String uri) {
        if (uri != null && !uri.trim().isEmpty()) {
            picasso.load(uri).fetch();
        }
    }

    /**
     * Cancels every pending request started with this tag.
     */
    public void cancelTag(Object tag) {
        picasso.cancelTag(tag);
    }
}
