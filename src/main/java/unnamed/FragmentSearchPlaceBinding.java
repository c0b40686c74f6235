package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.components.UpCallAppBar;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

/**
 * Typed references to the views of fragment_search_places. bind throws instead of leaving any
 * field null.
 */
public final class FragmentSearchPlaceBinding implements ViewBinding {
  @NonNull2
  public final ConstraintLayout rootView;

  @NonNull2
  public final SesplusEditText edtSearch;

  @NonNull2
  public final SesplusTextView emptyTxt;

  @NonNull2
  public final PermissionInformation listPermissionInfo;

  @NonNull2
  public final RecyclerView listRcv;

  @NonNull2
  public final ProgressBar progressPb;

  @NonNull2
  public final UpCallAppBar toolbarUab;

  @NonNull2
  public final View viewSearchArea;

  public FragmentSearchPlaceBinding(@NonNull2 ConstraintLayout rootView,
      @NonNull2 SesplusEditText edtSearch, @NonNull2 SesplusTextView emptyTxt,
      @NonNull2 PermissionInformation listPermissionInfo, @NonNull2 RecyclerView listRcv,
      @NonNull2 ProgressBar progressPb, @NonNull2 UpCallAppBar toolbarUab,
      @NonNull2 View viewSearchArea) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.emptyTxt = emptyTxt;
    this.listPermissionInfo = listPermissionInfo;
    this.listRcv = listRcv;
    this.progressPb = progressPb;
    this.toolbarUab = toolbarUab;
    this.viewSearchArea = viewSearchArea;
  }

  @Override
  @NonNull2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static FragmentSearchPlaceBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static FragmentSearchPlaceBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root, not the parent.
    // Attaching when asked then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static FragmentSearchPlaceBinding bind(@NonNull2 View rootView) {
    int id;
    // Each lookup sets id first so that after a break the message names the view that was absent.
    // The labeled block jumps straight to that error.
    missingId: {
      id = R.id.edtSearch;
      SesplusEditText edtSearch = (SesplusEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.fragment_search_place_empty_txt;
      SesplusTextView emptyTxt = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTxt == null) {
        break missingId;
      }

      id = R.id.fragment_search_place_list_permissionInfo;
      PermissionInformation listPermissionInfo = (PermissionInformation) ViewBindings.findChildViewById(rootView, id);
      if (listPermissionInfo == null) {
        break missingId;
      }

      id = R.id.fragment_search_place_list_rcv;
      RecyclerView listRcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listRcv == null) {
        break missingId;
      }

      id = R.id.fragment_search_place_progress_pb;
      ProgressBar progressPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressPb == null) {
        break missingId;
      }

      id = R.id.fragment_search_place_toolbar_uab;
      UpCallAppBar toolbarUab = (UpCallAppBar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarUab == null) {
        break missingId;
      }

      id = R.id.viewSearchArea;
      View viewSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchArea == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout, or this cast throws.
      return new FragmentSearchPlaceBinding((ConstraintLayout) rootView, edtSearch, emptyTxt,
          listPermissionInfo, listRcv, progressPb, toolbarUab, viewSearchArea);
    }
    // Resolves the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
