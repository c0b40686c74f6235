package unnamed;

import androidx.annotation.NonNull;
import android.view.ScaleGestureDetector;

/**
 * Helper for accessing quick scale features of ScaleGestureDetector.
 */
public final class ScaleGestureDetectorCompat {

  /**
   * Returns the status of quick scale.
   *
   * @param detector the gesture detector to query.
   * @return The current status of quick scale.
   */
  public static boolean isQuickScaleEnabled(@NonNull ScaleGestureDetector detector) {
    return Api19Impl.isQuickScaleEnabled(detector);
  }

  @Deprecated
  public static boolean isQuickScaleEnabled(Object detector) {
    // Passing anything other than a ScaleGestureDetector throws ClassCastException here.
    return isQuickScaleEnabled((ScaleGestureDetector) detector);
  }

  /**
   * Enables/Disables quick scale.
   *
   * @param detector       the gesture detector to control.
   * @param quickScaleEnabled Specifies whether to enable quick scale.
   */
  public static void setQuickScaleEnabled(@NonNull ScaleGestureDetector detector,
      boolean quickScaleEnabled) {
    Api19Impl.setQuickScaleEnabled(detector, quickScaleEnabled);
  }

  @Deprecated
  public static void setQuickScaleEnabled(Object detector, boolean quickScaleEnabled) {
    // Same cast rule as the getter: a non-detector argument throws ClassCastException.
    setQuickScaleEnabled((ScaleGestureDetector) detector, quickScaleEnabled);
  }

  /**
   * The platform calls sit in a class marked RequiresApi(19). DoNotInline keeps them from being
   * inlined into callers.
   */
  @RequiresApi(19)
  public static class Api19Impl {
    @DoNotInline
    public static boolean isQuickScaleEnabled(ScaleGestureDetector detector) {
      return detector.isQuickScaleEnabled();
    }

    @DoNotInline
    public static void setQuickScaleEnabled(ScaleGestureDetector detector, boolean enabled) {
      detector.setQuickScaleEnabled(enabled);
    }
  }
}
