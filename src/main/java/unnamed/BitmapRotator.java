/*
 * Produces a mirrored or rotated copy of a bitmap that is decoded from a resource, a file or a
 * byte array. Each rotate* entry point decodes through BitmapDecoder and returns null when
 * decoding yields null. Otherwise it hands the bitmap to rotate, which builds a Matrix and lets
 * Bitmap.createBitmap apply it with filtering.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;

public class BitmapRotator {

    public static Bitmap rotateResource(Resources resources, int resourceId, Rotation rotation) {
        Bitmap bitmap = BitmapDecoder.decodeResource(resources, resourceId);

        return (bitmap == null) ? null : rotate(bitmap, rotation);
    }

    public static Bitmap rotate(Bitmap sampledSrcBitmap, Rotation rotation) {
        int width = sampledSrcBitmap.getWidth();
        int height = sampledSrcBitmap.getHeight();
        // m指定如何移动原始的坐标系
        Matrix m = new Matrix();

        // A scale of -1 mirrors one axis; FLIP_VERTICAL swaps the pair so that Y gets the -1.
        float xScale = -1.0f, yScale = 1.0f;

        if (rotation == Rotation.FLIP_HORIZONTAL) {// 左右翻转
            // 指定缩放：X轴和Y轴
            m.setScale(xScale, yScale);
            // 翻转后平移，使图片回到画布内
            m.postTranslate(width, 0);
        } else if (rotation == Rotation.FLIP_VERTICAL) {// 上下翻转
            m.setScale(yScale, xScale);
            m.postTranslate(0, height);
        } else {
            float rotationAngle = Rotation.inDegrees(rotation); // relative rotation angle 相对旋转角
            // Integer division sets the pivot, so a 5-pixel-wide bitmap pivots at x=2, not 2.5.
            m.setRotate(rotationAngle, (width / 2), (height / 2)); // always centered
        }

        // createBitmap sizes the result to the transformed bounds, so a 90-degree turn of a
        // 200x100 bitmap yields 100x200; true requests filtering.
        return Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), m, true);
    }


    public static Bitmap rotateFile(File original, Rotation rotation) {
        Bitmap bitmap = BitmapDecoder.decodeFile(original);

        return (bitmap == null) ? null : rotate(bitmap, rotation);
    }

    public static Bitmap rotateBytes(byte[] original, Rotation rotation) {
        Bitmap bitmap = BitmapDecoder.decodeBytes(original);

        return (bitmap == null) ? null : rotate(bitmap, rotation);
    }
}
