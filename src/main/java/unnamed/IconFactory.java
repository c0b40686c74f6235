package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public final class IconFactory {
  /**
   * Factory method to convert a bitmap into a adaptive version
   * @param bitmap to be provided
   * @return the icon that represents the bitmap
   */
  public static Icon createAdaptiveIcon(Bitmap bitmap) {
    // Needs API level 26 or later; the system masks the bitmap and may crop its edges.
    return Icon.createWithAdaptiveBitmap(bitmap);
  }
}
