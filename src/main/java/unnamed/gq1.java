package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Displays {@link android.graphics.drawable.Drawable}s in an {@link ImageView}.
 */
public class gq1 extends va3<Drawable> {

    public gq1(ImageView view) {
        super(view);
    }

    /**
     * The waitForLayout flag is only passed on to the superclass.
     */
    @Deprecated
    public gq1(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    /**
     * Sets the given {@link Drawable} on the view using {@link
     * ImageView#setImageDrawable(Drawable)}.
     */
    @Override
    public void u(@f35 Drawable drawable) {
        // A null drawable is passed through, and setImageDrawable then clears the image.
        b.setImageDrawable(drawable);
    }
}
