package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A target for setting the contents of an {@link android.widget.ImageView} directly to a {@link
 * android.graphics.Bitmap}.
 */
public class BitmapViewTarget extends ImageViewTarget<Bitmap> {

    /**
     * @param view the view to wrap
     */
    public BitmapViewTarget(ImageView view) {
        super(view);
    }

    /**
     * @param view          the view to wrap
     * @param waitForLayout passed on to the parent target
     * @deprecated Use non deprecated constructor instead.
     */
    @Deprecated
    public BitmapViewTarget(ImageView view, boolean waitForLayout) {
        // Kept only for existing callers; the flag goes to the parent unchanged.
        super(view, waitForLayout);
    }

    @Override
    public Drawable toDrawable(Bitmap resource) {
        // The view's Resources let the drawable scale the bitmap to the screen density.
        return new BitmapDrawable(view.getResources(), resource);
    }
}
