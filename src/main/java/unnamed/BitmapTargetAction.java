/*
 * Delivers the result of a bitmap load to a Target: complete hands over the loaded bitmap and
 * where it came from, and error hands over a failure drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapTargetAction extends Action<Target> {

    public BitmapTargetAction(final Picasso picasso, final Target target, final Request request, final int memoryPolicy, final int networkPolicy, final Drawable errorDrawable, final String key, final Object tag, final int errorResId) {
        super(picasso, target, request, memoryPolicy, networkPolicy, errorResId, errorDrawable, key, tag, false);
    }

    @Override
    public void complete(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        // A null bitmap breaks the completion contract, so it fails loudly with this action's
        // description.
        if (bitmap == null) {
            throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", this));
        }
        final Target target = this.getTarget();
        // When getTarget yields null, the result is dropped silently.
        if (target != null) {
            target.onBitmapLoaded(bitmap, from);
            // Checked after the callback returns, so a target that recycles the bitmap is caught
            // here.
            if (bitmap.isRecycled()) {
                throw new IllegalStateException("Target callback must not recycle bitmap!");
            }
        }
    }

    @Override
    public void error() {
        final Target target = this.getTarget();
        if (target != null) {
            // A nonzero errorResId wins over errorDrawable; zero means no resource, so
            // errorDrawable is passed even if it is null.
            if (this.errorResId != 0) {
                target.onBitmapFailed(this.picasso.context.getResources().getDrawable(this.errorResId));
            }
            else {
                target.onBitmapFailed(this.errorDrawable);
            }
        }
    }
}
