/*
 * Holds typed references to the views of the fragment_home layout. A binding is made either by
 * inflating the layout or by binding an already inflated root. inflate always goes through bind,
 * which looks up each required child by id in a fixed order. It either builds the binding from all
 * of them or throws, naming the first id it could not find. The root must be a RelativeLayout and
 * is stored twice, as rootView and as homeRoot. All fields are final, so a binding refers to one
 * view tree for its whole life.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is the same object as homeRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GifImageView campaignIndicatorGif;

  @NonNull
  public final ImageView campaignIndicatorIcon;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout headerClickArea;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FrameLayout profileImageContainer;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final RelativeLayout pullUpClickArea;

  @NonNull
  public final RelativeLayout pullUpLayout;

  @NonNull
  public final ImageView recentsDownArrow;

  @NonNull
  public final GifImageView recentsDownArrowAnimation;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final RelativeLayout homeRoot;

  @NonNull
  public final ImageView searchIndicatorIcon;

  @NonNull
  public final SesplusTextView titleText;

  @NonNull
  public final LinearLayout speedDialDragModeDoneLayout;

  @NonNull
  public final FrameLayout containerSearch;

  @NonNull
  public final FrameLayout fab;

  @NonNull
  public final FrameLayout searchArea;

  @NonNull
  public final LinearLayout slideLayout;

  @NonNull
  public final View maskSearch;

  public FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull GifImageView campaignIndicatorGif, @NonNull ImageView campaignIndicatorIcon,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout headerClickArea,
      @NonNull RelativeLayout headerLayout, @NonNull FrameLayout profileImageContainer,
      @NonNull ImageView profileImage, @NonNull RelativeLayout pullUpClickArea,
      @NonNull RelativeLayout pullUpLayout, @NonNull ImageView recentsDownArrow,
      @NonNull GifImageView recentsDownArrowAnimation, @NonNull RelativeLayout homeRoot,
      @NonNull ImageView searchIndicatorIcon, @NonNull SesplusTextView titleText,
      @NonNull LinearLayout speedDialDragModeDoneLayout, @NonNull FrameLayout containerSearch,
      @NonNull FrameLayout fab, @NonNull FrameLayout searchArea,
      @NonNull LinearLayout slideLayout, @NonNull View maskSearch) {
    this.rootView = rootView;
    this.campaignIndicatorGif = campaignIndicatorGif;
    this.campaignIndicatorIcon = campaignIndicatorIcon;
    this.fragmentContainer = fragmentContainer;
    this.headerClickArea = headerClickArea;
    this.headerLayout = headerLayout;
    this.profileImageContainer = profileImageContainer;
    this.profileImage = profileImage;
    this.pullUpClickArea = pullUpClickArea;
    this.pullUpLayout = pullUpLayout;
    this.recentsDownArrow = recentsDownArrow;
    this.recentsDownArrowAnimation = recentsDownArrowAnimation;
    this.homeRoot = homeRoot;
    this.searchIndicatorIcon = searchIndicatorIcon;
    this.titleText = titleText;
    this.speedDialDragModeDoneLayout = speedDialDragModeDoneLayout;
    this.containerSearch = containerSearch;
    this.fab = fab;
    this.searchArea = searchArea;
    this.slideLayout = slideLayout;
    this.maskSearch = maskSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into LayoutParams
    // until it is added to some parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent still supplies layout params while inflate
    // returns the layout root. Inflating with true would return the parent instead, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since this dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // Every failed lookup breaks out of this block and skips the constructor, so only a complete
    // set of views returns. Example: if the header layout is absent, id holds
    // fragment_home_header_layout at the break and the exception names it. The lookups after it
    // never run.
    missingId: {
      id = R.id.fragment_home_campaign_indicator_giv;
      // findChildViewById searches the children of rootView, not rootView itself. The result is
      // cast to the declared type, so a view of another type carrying this id throws
      // ClassCastException instead of reaching the null check.
      GifImageView campaignIndicatorGif = ViewBindings.findChildViewById(rootView, id);
      if (campaignIndicatorGif == null) {
        break missingId;
      }

      id = R.id.fragment_home_campaign_indicator_iv;
      ImageView campaignIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (campaignIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_fragment_fl;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_home_header_click_area;
      RelativeLayout headerClickArea = ViewBindings.findChildViewById(rootView, id);
      if (headerClickArea == null) {
        break missingId;
      }

      id = R.id.fragment_home_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_profile_image_fl;
      FrameLayout profileImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileImageContainer == null) {
        break missingId;
      }

      id = R.id.fragment_home_profile_image_iv;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.fragment_home_pull_up_click_area;
      RelativeLayout pullUpClickArea = ViewBindings.findChildViewById(rootView, id);
      if (pullUpClickArea == null) {
        break missingId;
      }

      id = R.id.fragment_home_pull_up_rl;
      RelativeLayout pullUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullUpLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_recents_down_arrow_iv;
      ImageView recentsDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (recentsDownArrow == null) {
        break missingId;
      }

      id = R.id.fragment_home_recents_down_arrow_lav;
      GifImageView recentsDownArrowAnimation = ViewBindings.findChildViewById(rootView, id);
      if (recentsDownArrowAnimation == null) {
        break missingId;
      }

      // This cast sits outside the null checks. A root that is not a RelativeLayout therefore
      // fails with ClassCastException rather than a missing-id message.
      RelativeLayout homeRoot = (RelativeLayout) rootView;

      id = R.id.fragment_home_search_indicator_iv;
      ImageView searchIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_title_txv;
      SesplusTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_drag_mode_done_ll;
      LinearLayout speedDialDragModeDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedDialDragModeDoneLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout_container_search;
      FrameLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = R.id.frameLytFab;
      FrameLayout fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.searchArea;
      FrameLayout searchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }

      id = R.id.slideThis;
      LinearLayout slideLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideLayout == null) {
        break missingId;
      }

      id = R.id.viewMaskSearch;
      View maskSearch = ViewBindings.findChildViewById(rootView, id);
      if (maskSearch == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Neighbours such as
      // headerClickArea and headerLayout share a type, so a swap would still compile.
      return new FragmentHomeBinding((RelativeLayout) rootView, campaignIndicatorGif,
          campaignIndicatorIcon, fragmentContainer, headerClickArea, headerLayout,
          profileImageContainer, profileImage, pullUpClickArea, pullUpLayout, recentsDownArrow,
          recentsDownArrowAnimation, homeRoot, searchIndicatorIcon, titleText,
          speedDialDragModeDoneLayout, containerSearch, fab, searchArea, slideLayout, maskSearch);
    }
    // Reached only through a break, when id still holds the failed lookup. getResourceName turns
    // that id into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of bind and inflate never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
