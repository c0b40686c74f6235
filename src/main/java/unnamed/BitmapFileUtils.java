package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads bitmaps from files at a given size and writes them back as JPEG.
 */
public class BitmapFileUtils {

    /**
     * Writes the bitmap as JPEG at the given quality (0-100). A null bitmap writes nothing.
     */
    public static void compressToFile(Bitmap bitmap, File file, int quality) throws IOException {
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Decodes the file sampled near the size, then scales it to exactly width x height. Returns
     * null when the file is not an image.
     */
    public static Bitmap decodeToSize(File file, int width, int height) {
        Bitmap sampled = BitmapDecoder.decodeSampledBitmapFromFile(file, width, height);
        if (sampled == null) {
            return null;
        }
        if (sampled.getWidth() == width && sampled.getHeight() == height) {
            return sampled;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);
        if (scaled != sampled) {
            sampled.recycle();
        }
        return scaled;
    }
}
