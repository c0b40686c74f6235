/*
 * Holds typed references to the views of the special features fragment layout, whose root is a
 * ScrollView. Both inflate overloads inflate that layout and hand the root to bind. bind looks up
 * nineteen required children by id in a fixed order and builds the binding only when it finds all
 * of them. If one is missing, bind throws an exception naming the resource of the first missing
 * id. Several fields carry names that differ from the ids they are bound from, so bind is the
 * place to check which view a field refers to.
 */
package unnamed;

import androidx.annotation.NonNull;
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
   * Root of the layout and the value getRoot returns; bind casts the passed view to ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * A ConstraintLayout Barrier is a helper placed at the edge of the views it references. It is
   * required here like any drawn view.
   */
  @NonNull
  public final Barrier barrierImages;

  /**
   * Bound from fragment_home_header_click_area. The six fields after it are also bound from ids
   * that start with fragment_home_, so a renamed id means updating the matching lookup in bind.
   */
  @NonNull
  public final RelativeLayout headerClickArea;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout pullUpClickArea;

  @NonNull
  public final LinearLayout pullUpLayout;

  @NonNull
  public final ImageView recentsDownArrowIv;

  /**
   * A GifImageView, so this arrow can play an animated GIF, unlike the plain ImageView above it.
   */
  @NonNull
  public final GifImageView recentsDownArrowLav;

  @NonNull
  public final SesplusTextView titleTxv;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references and is not
   * drawn itself.
   */
  @NonNull
  public final Group groupSpecialOffersItems;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgDelete;

  /**
   * Bound from linearLayoutSlidingPart, not from an id named slidingPart.
   */
  @NonNull
  public final LinearLayout slidingPart;

  @NonNull
  public final ProgressBar progressBarImages;

  @NonNull
  public final ProgressBar progressBarSpecialOffers;

  @NonNull
  public final RecyclerView recyclerViewPictures;

  @NonNull
  public final RecyclerView recyclerViewSpecialOffers;

  @NonNull
  public final SesplusTextView txtCallWithPicture;

  @NonNull
  public final SesplusTextView txtContact;

  /**
   * Only stores references. The parameter order must match the argument order in bind, because
   * several neighbouring parameters share a type and a swap would still compile.
   */
  public FragmentSpecialFeaturesBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrierImages, @NonNull RelativeLayout headerClickArea,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout pullUpClickArea,
      @NonNull LinearLayout pullUpLayout, @NonNull ImageView recentsDownArrowIv,
      @NonNull GifImageView recentsDownArrowLav, @NonNull SesplusTextView titleTxv,
      @NonNull Group groupSpecialOffersItems, @NonNull ImageView imgArrow,
      @NonNull ImageView imgDelete, @NonNull LinearLayout slidingPart,
      @NonNull ProgressBar progressBarImages, @NonNull ProgressBar progressBarSpecialOffers,
      @NonNull RecyclerView recyclerViewPictures, @NonNull RecyclerView recyclerViewSpecialOffers,
      @NonNull SesplusTextView txtCallWithPicture, @NonNull SesplusTextView txtContact) {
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
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout parameters, and attachment
    // happens just below.
    View root = inflater.inflate(R.layout.fragment_special_features, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // The lookups search under root, so attaching first does not affect them.
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialFeaturesBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after an early exit it names the view that was not
    // found.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the error path.
    missingId: {
      id = R.id.barrierImages;
      // A view found with the wrong type makes the cast throw ClassCastException before the null
      // check runs.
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

      id = R.id.fragment_home_recents_down_arrow_lav;
      // The cast needs the layout to declare a GifImageView for this id; a plain ImageView here
      // would make it throw.
      GifImageView recentsDownArrowLav = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (recentsDownArrowLav == null) {
        break missingId;
      }

      id = R.id.fragment_home_title_txv;
      SesplusTextView titleTxv = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.groupSpecialOffersItems;
      // Even non-drawn helpers such as this Group make bind fail when they are absent.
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

      // The lookup uses linearLayoutSlidingPart, so the field name cannot be searched for in the
      // layout.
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

      // Reached only when all nineteen lookups succeeded. A root of another type makes the
      // ScrollView cast fail here.
      return new FragmentSpecialFeaturesBinding((ScrollView) rootView, barrierImages, headerClickArea,
          headerLayout, pullUpClickArea, pullUpLayout, recentsDownArrowIv, recentsDownArrowLav,
          titleTxv, groupSpecialOffersItems, imgArrow, imgDelete, slidingPart, progressBarImages,
          progressBarSpecialOffers, recyclerViewPictures, recyclerViewSpecialOffers,
          txtCallWithPicture, txtContact);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view, since the checks stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
