/*
 * Holds typed references to the views of the fragment_search_places layout. Callers either inflate
 * that layout through one of the inflate overloads, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up each required child by its ID and throws if any is
 * absent, so a constructed binding always holds all seven child views plus the root.
 */
package unnamed;

import androidx.annotation.NonNull;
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

public final class FragmentSearchPlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SesplusEditText edtSearch;

  @NonNull
  public final SesplusTextView emptyTxt;

  @NonNull
  public final PermissionInformation listPermissionInfo;

  @NonNull
  public final RecyclerView listRcv;

  @NonNull
  public final ProgressBar progressPb;

  @NonNull
  public final UpCallAppBar toolbarUab;

  @NonNull
  public final View viewSearchArea;

  /**
   * Only stores the views found by bind and does no checks of its own.
   */
  public FragmentSearchPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SesplusEditText edtSearch, @NonNull SesplusTextView emptyTxt,
      @NonNull PermissionInformation listPermissionInfo, @NonNull RecyclerView listRcv,
      @NonNull ProgressBar progressPb, @NonNull UpCallAppBar toolbarUab,
      @NonNull View viewSearchArea) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPlaceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break the code below the block knows which
    // view was missing. The block is left only by break, because success returns from inside it.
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
      // Looked up as a plain View, so this child needs no cast.
      View viewSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchArea == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so calling bind on a root of another type fails with
      // ClassCastException.
      return new FragmentSearchPlaceBinding((ConstraintLayout) rootView, edtSearch, emptyTxt,
          listPermissionInfo, listRcv, progressPb, toolbarUab, viewSearchArea);
    }
    // Converts the last looked-up ID to its full resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
