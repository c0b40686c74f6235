package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * This class contains utility methods for working with view bindings.
 */
public final class ViewBindingUtils {
  /**
   * Finds a binding for a view.
   *
   * @param view The view to find binding for.
   *
   * @return The binding of the view or of its closest ancestor that has one, else `null`
   */
  @Nullable
  public static BindingTag findBinding(@NonNull View view) {
    BindingTag bindingTag = (BindingTag) view.getTag(ResourceIds2.TagKeys.bindingTag);
    if (bindingTag != null) {
      return bindingTag;
    }

    ViewParent parent = view.getParent();

    // Stops at the first tagged ancestor, or once the parent is not a View, as at the view root.
    while (bindingTag == null && parent instanceof View) {
      view = (View) parent;
      bindingTag = (BindingTag) view.getTag(ResourceIds2.TagKeys.bindingTag);
      parent = view.getParent();
    }

    return bindingTag;
  }

  /**
   * Sets binding for a view.
   *
   * @param view The view to set binding for.
   * @param binding Binding that shall be set for the view.
   */
  public static void setBinding(@NonNull View view, @Nullable BindingTag binding) {
    // Passing null clears the tag, so findBinding then falls back to ancestors.
    view.setTag(ResourceIds2.TagKeys.bindingTag, binding);
  }
}
