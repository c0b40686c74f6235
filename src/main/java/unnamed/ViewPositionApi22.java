/*
 * Sets a view's four bounds in one call to View.setLeftTopRightBottom while that method exists at
 * run time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

@RequiresApiLevel(22)
public class ViewPositionApi22 extends ViewPositionHelper {

    // cleared once the hidden View method turns out to be missing
    public static boolean sUseLeftTopRightBottom = true;

    @SuppressLint("NewApi")
    @Override
    public void setLeftTopRightBottom(@NonNull View view, int left, int top, int right,
                  int bottom) {
        // The flag is static, so after one NoSuchMethodError every instance skips the call for the
        // rest of the process and this method does nothing.
        if (sUseLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sUseLeftTopRightBottom = false;
            }
        }
    }
}
