/*
 * Fills its bounds with translucent black, then clears the target's area inside an offscreen
 * layer, so only the dimming gets the hole. The target is one static weak reference shared by all
 * instances, so setHighlightedView changes the hole for every instance at its next draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Background of a tutorial overlay: a dimmed layer with a clear hole, round or rectangular, over
 * the view set by setHighlightedView.
 */
public class HighlightDrawable extends Drawable {

    /**
     * Weak, so a detached target can be collected; then draw shows the plain dim layer.
     */
    private static WeakReference<View> highlightedView = new WeakReference<>(null);

    private final View container;
    private final boolean circle;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HighlightDrawable(View container, boolean circle) {
        this.container = container;
        this.circle = circle;
        // Alpha 0xB3 is 179 of 255, about 70% black.
        dimPaint.setColor(Color.argb(0xB3, 0, 0, 0));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * The view the next HighlightDrawable leaves uncovered.
     */
    public static void setHighlightedView(View view) {
        highlightedView = new WeakReference<>(view);
    }

    @Override
    public void draw(Canvas canvas) {
        // CLEAR on its own layer erases only the dim pixels; restoreToCount then composites the
        // layer with its hole.
        int layer = canvas.saveLayer(new RectF(getBounds()), null);
        canvas.drawRect(getBounds(), dimPaint);

        View target = highlightedView.get();
        if (target != null) {
            int[] targetLocation = new int[2];
            int[] containerLocation = new int[2];
            target.getLocationOnScreen(targetLocation);
            container.getLocationOnScreen(containerLocation);
            // Both positions are on screen, so their difference puts the hole in container
            // coordinates. Example: target at (300, 500), container at (0, 200), gives (300, 300).
            float left = targetLocation[0] - containerLocation[0];
            float top = targetLocation[1] - containerLocation[1];
            RectF hole = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            if (circle) {
                // Half the larger side: an 80 by 40 view gets radius 40, so the circle spans its
                // whole width.
                float radius = Math.max(hole.width(), hole.height()) / 2f;
                canvas.drawCircle(hole.centerX(), hole.centerY(), radius, clearPaint);
            } else {
                canvas.drawRect(hole, clearPaint);
            }
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the dim paint is affected; the cleared hole stays clear.
        dimPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        dimPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
