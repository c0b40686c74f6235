/*
 * Decodes bitmaps from a resource, a file or a byte array through BitmapDecoder, then rescales
 * them to a target box while keeping the aspect ratio. Each decode method returns null if the
 * decoder yields nothing; otherwise it passes the bitmap to scaleBitmap. scaleBitmap fits the
 * bitmap along one dimension and derives the other dimension from it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.File;

public class BitmapScaler {

	public static final String TAG = "ka3";

	/**
	 * Landscape images are fitted to the target width and all other orientations to the target
	 * height, so the longer side drives the scale.
	 */
	public static ScaleMode chooseScaleMode(int width, int height) {
		return ImageOrientation.getOrientation(width, height) == ImageOrientation.LANDSCAPE ? ScaleMode.FIT_TO_WIDTH : ScaleMode.FIT_TO_HEIGHT;
	}

	public static int computeScaledHeight(int originalWidth, int originalHeight, int width) {
		// Divides the original height by the scale factor and rounds up; e.g. 1200x800 fitted to
		// width 300 gives a factor of 4 and a height of 200, and 1000x333 gives 3.33 → ceil(99.9)
		// = 100.
		return (int) Math.ceil(((double) originalHeight) / (((double) originalWidth) / ((double) width)));
	}

	public static int computeScaledWidth(int originalWidth, int originalHeight, int height) {
		return (int) Math.ceil(((double) originalWidth) / (((double) originalHeight) / ((double) height)));
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleMode mode) {
		int originalWidth = bitmap.getWidth();
		int originalHeight = bitmap.getHeight();
		// A null mode is treated the same as AUTOMATIC.
		if (mode == null || mode == ScaleMode.AUTOMATIC) {
			mode = chooseScaleMode(originalWidth, originalHeight);
		}
		// Keep the aspect ratio by deriving the other dimension from the one being fitted.
		if (mode == ScaleMode.FIT_TO_WIDTH) {
			height = computeScaledHeight(originalWidth, originalHeight, width);
		} else if (mode == ScaleMode.FIT_TO_HEIGHT) {
			width = computeScaledWidth(originalWidth, originalHeight, height);
		}
		// Any mode other than the two fit modes keeps both requested dimensions, which may stretch
		// the image; the filter flag asks for smoothed scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap decodeResource(Resources resources, int resId, int width, int height, ScaleMode mode) {
		Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromResource(resources, resId, width, height);
		if (bitmap == null) {
			return null;
		}
		return scaleBitmap(bitmap, width, height, mode);
	}

	public static Bitmap decodeFile(File file, int width, int height, ScaleMode mode) {
		Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(file, width, height);
		if (bitmap == null) {
			return null;
		}
		return scaleBitmap(bitmap, width, height, mode);
	}

	public static Bitmap decodeByteArray(byte[] bytes, int width, int height, ScaleMode mode) {
		Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromBytes(bytes, width, height);
		if (bitmap == null) {
			return null;
		}
		return scaleBitmap(bitmap, width, height, mode);
	}
}
