/*
 * Callback contract for drawing a bitmap onto a canvas with a paint, notified separately when its
 * bounds change.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface CanvasDrawer {
    void onBoundsChanged(Rect rect);

    void draw(Canvas canvas, Paint paint, Bitmap bitmap);
}
