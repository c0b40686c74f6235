/*
 * View binding for a title row layout: a ConstraintLayout root holding one custom text view. Both
 * inflate variants end in bind. bind finds the text view by id and wraps it with the root, or
 * throws a NullPointerException naming the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public final class ItemSearchTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SesplusTextView itemSearchFragmentTitle;

  public ItemSearchTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SesplusTextView itemSearchFragmentTitle) {
    this.rootView = rootView;
    this.itemSearchFragmentTitle = itemSearchFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the returned view is the layout root, then
    // added by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fragment_search_title_upcall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to one shared error path.
    missingId: {
      id = R.id.item_search_fragment_title;
      SesplusTextView itemSearchFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchFragmentTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout.
      return new ItemSearchTitleBinding((ConstraintLayout) rootView, itemSearchFragmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
