/*
 * Crops a bitmap to its centred square of side min(width, height); square input comes back as is,
 * and the source is recycled once a new bitmap replaces it.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Crops the centre square of the bitmap.
 */
public class SquareTransformation extends ImageTransformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        if (size == source.getWidth() && size == source.getHeight()) {
            return source;
        }
        // For 300x200, size is 200, so x is 50 and y is 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = Bitmap.createBitmap(source, x, y, size, size);
        if (result != source) {
            source.recycle();
        }
        return result;
    }
}
