package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * View binding for the special features fragment layout.
 */
public final class FragmentSpecialFeaturesBinding implements ViewBinding {
  /**
   * The layout root is a ScrollView, and bind casts to it, so only a ScrollView root can be bound.
   */
  @NonNull2
  public final ScrollView rootView;

  @NonNull2
  public final Barrier barrierImages;

  @NonNull2
  public final RelativeLayout headerClickArea;

  @NonNull2
  public final RelativeLayout headerLayout;

  @NonNull2
  public final RelativeLayout pullUpClickArea;

  @NonNull2
  public final LinearLayout pullUpLayout;

  @NonNull2
  public final ImageView recentsDownArrowIv;

  @NonNull2
  public final GifImageView recentsDownArrowLav;

  @NonNull2
  public final SesplusTextView titleTxv;

  @NonNull2
  public final Group groupSpecialOffersItems;

  @NonNull2
  public final ImageView imgArrow;

  @NonNull2
  public final ImageView imgDelete;

  @NonNull2
  public final LinearLayout slidingPart;

  @NonNull2
  public final ProgressBar progressBarImages;

  @NonNull2
  public final ProgressBar progressBarSpecialOffers;

  @NonNull2
  public final RecyclerView recyclerViewPictures;

  @NonNull2
  public final RecyclerView recyclerViewSpecialOffers;

  @NonNull2
  public final SesplusTextView txtCallWithPicture;

  @NonNull2
  public final SesplusTextView txtContact;

  public FragmentSpecialFeaturesBinding(@NonNull2 ScrollView rootView,
      @NonNull2 Barrier barrierImages, @NonNull2 RelativeLayout headerClickArea,
      @NonNull2 RelativeLayout headerLayout, @NonNull2 RelativeLayout pullUpClickArea,
      @NonNull2 LinearLayout pullUpLayout, @NonNull2 ImageView recentsDownArrowIv,
      @NonNull2 GifImageView recentsDownArrowLav, @NonNull2 SesplusTextView titleTxv,
      @NonNull2 Group groupSpecialOffersItems, @NonNull2 ImageView imgArrow,
      @NonNull2 ImageView imgDelete, @NonNull2 LinearLayout slidingPart,
      @NonNull2 ProgressBar progressBarImages, @NonNull2 ProgressBar progressBarSpecialOffers,
      @NonNull2 RecyclerView recyclerViewPictures, @NonNull2 RecyclerView recyclerViewSpecialOffers,
      @NonNull2 SesplusTextView txtCallWithPicture, @NonNull2 SesplusTextView txtContact) {
    this.rootView = rootView;
    this.barrierImages = barrierImages;
    this.headerClickArea = headerClickArea;
    this.headerLayout = headerLayout;
    this.pullUpClickArea = pullUpClickArea;
    this.pullUpLayout = pullUpLayout;
    this.recentsDownArrowIv = recentsDownArrowIv;
    this.recentsDownArrowLav = recentsDownArrowLav;
    this.titleTxv = titleTxv;
    this.groupSpecialOffersItems = groupSpecialOffersItems;
    this.imgArrow = imgArrow;
    this.imgDelete = imgDelete;
    this.slidingPart = slidingPart;
    this.progressBarImages = progressBarImages;
    this.progressBarSpecialOffers = progressBarSpecialOffers;
    this.recyclerViewPictures = recyclerViewPictures;
    this.recyclerViewSpecialOffers = recyclerViewSpecialOffers;
    this.txtCallWithPicture = txtCallWithPicture;
    this.txtContact = txtContact;
  }

  @Override
  @NonNull2
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull2
  public static FragmentSpecialFeaturesBinding inflate(@NonNull2 LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static FragmentSpecialFeaturesBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching always returns the layout root itself, which bind expects.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_special_features, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static FragmentSpecialFeaturesBinding bind(@NonNull2 View rootView) {
    // This holds the id of the last lookup, so after a break it identifies the missing view.
    int id;
    // A null from any lookup jumps to the throw below. Construction happens only when all nineteen
    // views are found.
    missingId: {
      // Barrier is a ConstraintLayout helper, but it is still looked up by id, and a missing one
      // fails binding like any other view.
      id = R.id.barrierImages;
      Barrier barrierImages = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierImages == null) {
        break missingId;
      }

      id = R.id.fragment_home_header_click_area;
      RelativeLayout headerClickArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerClickArea == null) {
        break missingId;
      }

      id = R.id.fragment_home_header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_pull_up_click_area;
      RelativeLayout pullUpClickArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pullUpClickArea == null) {
        break missingId;
      }

      id = R.id.fragment_home_pull_up_rl;
      LinearLayout pullUpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pullUpLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_recents_down_arrow_iv;
      ImageView recentsDownArrowIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recentsDownArrowIv == null) {
        break missingId;
      }

      // This is declared as GifImageView, so the cast throws ClassCastException if the layout uses
      // a different view class for this id.
      id = R.id.fragment_home_recents_down_arrow_lav;
      GifImageView recentsDownArrowLav = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (recentsDownArrowLav == null) {
        break missingId;
      }

      id = R.id.fragment_home_title_txv;
      SesplusTextView titleTxv = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper too, and it is required here just like the visible
      // views.
      id = R.id.groupSpecialOffersItems;
      Group groupSpecialOffersItems = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupSpecialOffersItems == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.linearLayoutSlidingPart;
      LinearLayout slidingPart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingPart == null) {
        break missingId;
      }

      id = R.id.progressBarImages;
      ProgressBar progressBarImages = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarImages == null) {
        break missingId;
      }

      id = R.id.progressBarSpecialOffers;
      ProgressBar progressBarSpecialOffers = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpecialOffers == null) {
        break missingId;
      }

      id = R.id.recyclerViewPictures;
      RecyclerView recyclerViewPictures = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPictures == null) {
        break missingId;
      }

      id = R.id.recyclerViewSpecialOffers;
      RecyclerView recyclerViewSpecialOffers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSpecialOffers == null) {
        break missingId;
      }

      id = R.id.txtCallWithPicture;
      SesplusTextView txtCallWithPicture = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCallWithPicture == null) {
        break missingId;
      }

      id = R.id.txtContact;
      SesplusTextView txtContact = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContact == null) {
        break missingId;
      }

      // The casts in the lookups above and this root cast all assume the layout's view classes
      // match the field types.
      return new FragmentSpecialFeaturesBinding((ScrollView) rootView, barrierImages, headerClickArea,
          headerLayout, pullUpClickArea, pullUpLayout, recentsDownArrowIv, recentsDownArrowLav,
          titleTxv, groupSpecialOffersItems, imgArrow, imgDelete, slidingPart, progressBarImages,
          progressBarSpecialOffers, recyclerViewPictures, recyclerViewSpecialOffers,
          txtCallWithPicture, txtContact);
    }
    // The id is converted to its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
