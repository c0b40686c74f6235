/*
 * Holds a process-wide LRU cache of bitmaps sized to one fifth of the maximum heap, plus static
 * Base64 helpers that turn text into bytes, bitmaps or strings.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;

public class BitmapCache {
    public static final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * With a 256 MB heap, maxMemoryKb is 262144 and the cache limit is 52428 KB.
     */
    public static final int cacheSizeKb = maxMemoryKb / 5;

    public BitmapCache() {
        throw new AssertionError("Don't instantiate me");
    }

    public static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
            cacheSizeKb) {
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            // Sizes are in KB to match cacheSizeKb; a 1000x1000 ARGB_8888 bitmap counts as 4000000
            // / 1024 = 3906.
            return bitmap.getByteCount() / 1024;
        }
    };

    public static void cacheBitmap(String key, Bitmap bitmap) {
        // Only inserts when absent, so an existing entry for the key is kept.
        if (getCachedBitmap(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

    public static Bitmap getCachedBitmap(String key) {
        if (key == null) {
            return null;
        }
        return bitmapCache.get(key);
    }

    public static Bitmap decodeBitmap(String value) {
        byte[] byteArray = decodeBase64Bytes(value);
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    public static byte[] decodeBase64Bytes(String value) {
        return Base64.decode(value.getBytes(), Base64.DEFAULT);
    }

    public static String decodeBase64String(String value) {
        byte[] decodedByte = Base64.decode(value.getBytes(), Base64.DEFAULT);
        return new String(decodedByte);
    }

    public static String encodeBase64String(String value) {
        byte[] encodedByte = Base64.encode(value.getBytes(), Base64.DEFAULT);
        return new String(encodedByte);
    }
}
