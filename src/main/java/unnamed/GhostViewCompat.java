/*
 * Adds and removes ghost views, choosing per platform level between GhostViewApi28 and an
 * androidx.transition helper, so on one device removal takes the same branch as the add did.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class GhostViewCompat
{
  @Nullable
  public static GhostView addGhost(@NonNull View paramView, @NonNull ViewGroup paramViewGroup, @Nullable Matrix paramMatrix)
  {
    // This is an equality test, not a range: only API 28 uses GhostViewApi28, while both older and
    // newer levels fall through to the helper, and the result may be null.
    if (Build.VERSION.SDK_INT == 28) {
      return GhostViewApi28.addGhost(paramView, paramViewGroup, paramMatrix);
    }
    return androidx.transition.c.b(paramView, paramViewGroup, paramMatrix);
  }
  
  public static void removeGhost(View paramView)
  {
    if (Build.VERSION.SDK_INT == 28)
    {
      GhostViewApi28.removeGhost(paramView);
      return;
    }
    androidx.transition.c.f(paramView);
  }
}
