/*
 * Takes the largest centred square of the source and paints it through a bitmap shader as an
 * anti-aliased circle on a new bitmap. The source is recycled on every path, so callers must not
 * use it afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops the centre square of the bitmap and masks it to a circle.
 */
public class CircleTransformation extends ImageTransformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 300x200 source, size is 200, x is 50 and y is 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // When createBitmap returns the source itself, it is recycled below as squared instead.
        if (squared != source) {
            source.recycle();
        }

        // A bitmap can report a null config; ARGB_8888 is used then.
        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(size, size, config);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        squared.recycle();
        return result;
    }
}
