/*
 * Fetches push-notification images through Glide, each kind of image at its own fixed size, and
 * clears Glide's caches on request. Single-image requests go straight through fetch to GlideUtil,
 * and the caller's listener gets the result. List requests go to fetchFull, which starts each
 * download from the previous one's callback, so only one picture loads at a time.
 * AllCompletedListener is told once the list has been walked to the end. The injected Context is
 * the only state, and every load and cache call shares it.
 */
package com.obsalio;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.TypedValue;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.ImageDataSource;
import unnamed.ImageLoadException;
import unnamed.ImageRequestListener;
import unnamed.ImageTarget;
import unnamed.Nullable;

@Singleton
class PushImageFetcher implements ImageFetcher {

    static final int LARGE_ICON_SIZE = 40;

    static final int BIG_PICTURE_WIDTH = 344;
    static final int BIG_PICTURE_HEIGHT = 192;

    static final int CAROUSEL_PICTURE_WIDTH = 206;
    static final int CAROUSEL_PICTURE_HEIGHT = 192;

    static final int PRODUCT_DISCOVERY_PICTURE_WIDTH = 172;
    static final int PRODUCT_DISCOVERY_PICTURE_HEIGHT = 256;

    private final Context context;

    @Inject
    PushImageFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void clearCache(final String originalData) {
        // Glide clears its memory cache on the calling thread, but its disk cache must not be
        // cleared on the main thread, so that step runs in an AsyncTask.
        GlideApp.get(context).clearMemoryCache();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                GlideApp.get(context).clearDiskCache();
                return null;
            }
        }.execute();
    }

    @Override
    public void fetchLargeIcon(String path, ImageRequestListener<Bitmap> listener) {
        fetch(path, listener, LARGE_ICON_SIZE, LARGE_ICON_SIZE);
    }

    @Override
    public void fetchBigPicture(String path, ImageRequestListener<Bitmap> listener) {
        fetch(path, listener, BIG_PICTURE_WIDTH, BIG_PICTURE_HEIGHT);
    }

    @Override
    public void fetchInAppMessagePicture(String path, ImageRequestListener<Bitmap> listener, int width, int height) {
        fetch(path, listener, width, height);
    }

    @Override
    public void fetchSliderPictures(final List<ObsalioCarouselObject> carouselObjects, final AllCompletedListener listener) {
        // Slider pictures reuse the big-picture size of 344 by 192 rather than a size of their
        // own.
        fetchFull(context, carouselObjects, listener, BIG_PICTURE_WIDTH, BIG_PICTURE_HEIGHT, 0);
    }

    @Override
    public void fetchCarouselPictures(List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener) {
        fetchFull(context, carouselObjects, listener, CAROUSEL_PICTURE_WIDTH, CAROUSEL_PICTURE_HEIGHT, 0);
    }

    @Override
    public void fetchProductDiscoveryPictures(List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener) {
        fetchFull(context, carouselObjects, listener, PRODUCT_DISCOVERY_PICTURE_WIDTH, PRODUCT_DISCOVERY_PICTURE_HEIGHT, 0);
    }

    @Override
    public void fetch(String path, ImageRequestListener<Bitmap> listener, int wdpi, int hdpi) {
        GlideUtil.downloadImageWithListener(context, path, listener, wdpi, hdpi);
    }

    // Loads the pictures one after another; a picture that fails is removed from the list.
    private void fetchFull(final Context context, final List<ObsalioCarouselObject> carouselObjects, final AllCompletedListener listener, final int widthDpi, final int heightDpi, final int pos) {

        // An empty list reaches this branch at once, so the listener still fires exactly once.
        if (pos >= carouselObjects.size()) {
            listener.onCompleted();
        } else {
            final int nextPos = pos + 1;

            // The caller's list is edited in place, so it must be a list that supports remove.
            GlideUtil.downloadImageWithListener(context, carouselObjects.get(pos).getPicturePath(), new ImageRequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable ImageLoadException e, Object model, ImageTarget<Bitmap> target, boolean isFirstResource) {
                    // After the remove, the next picture has shifted into pos, so the retry keeps
                    // pos instead of moving on. For example, with three pictures where the one at
                    // index 1 fails, the list shrinks to two and index 1 now loads the former
                    // third picture.
                    carouselObjects.remove(pos);
                    fetchFull(context, carouselObjects, listener, widthDpi, heightDpi, pos);
                    // Returning false lets Glide go on with its own failure handling after the
                    // chain has moved on.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, ImageTarget<Bitmap> target, ImageDataSource dataSource, boolean isFirstResource) {
                    fetchFull(context, carouselObjects, listener, widthDpi, heightDpi, nextPos);
                    return false;
                }
            }, widthDpi, heightDpi);
        }

    }

    /**
     * Called by fetchFull once all pictures have loaded or been removed from the list.
     */
    interface AllCompletedListener {
        void onCompleted();
    }

    private int getPixelValueOfDpi(int dpi) {
        // Converts a dp value to pixels using the device's display density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, this.context.getResources().getDisplayMetrics());
    }
}
