/*
 * Connects the fields of a SpecialFeaturesFragment to views in its inflated layout using
 * ButterKnife, and later disconnects them. The constructor looks up each view by id in the given
 * root and assigns it to the matching field. unbind sets all those fields back to null, so the
 * fragment keeps no views after its layout is gone. A binding can be unbound only once.
 */
package com.sysabex.sesplus.activities.main.specialfeatures;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public final class SpecialFeaturesFragment_ViewBinding implements Unbinder {
  public SpecialFeaturesFragment fragment;

  @UiThread
  public SpecialFeaturesFragment_ViewBinding(SpecialFeaturesFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerViewPictures = Utils.findRequiredViewAsType(source, R.id.recyclerViewPictures, "field 'recyclerViewPictures'", RecyclerView.class);
    fragment.recyclerViewSpecialOffers = Utils.findRequiredViewAsType(source, R.id.recyclerViewSpecialOffers, "field 'recyclerViewSpecialOffers'", RecyclerView.class);
    fragment.progressBarImages = Utils.findRequiredViewAsType(source, R.id.progressBarImages, "field 'progressBarImages'", ProgressBar.class);
    fragment.progressBarSpecialOffers = Utils.findRequiredViewAsType(source, R.id.progressBarSpecialOffers, "field 'progressBarSpecialOffers'", ProgressBar.class);
    fragment.txtContact = Utils.findRequiredViewAsType(source, R.id.txtContact, "field 'txtContact'", SesplusTextView.class);
    fragment.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    fragment.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    fragment.linearLayoutSlidingPart = Utils.findRequiredViewAsType(source, R.id.linearLayoutSlidingPart, "field 'linearLayoutSlidingPart'", LinearLayout.class);
    // The field name differs from its id, so renaming that id in the layout needs the same change
    // here.
    fragment.pullDownClickableArea = Utils.findRequiredViewAsType(source, R.id.fragment_home_header_click_area, "field 'pullDownClickableArea'", RelativeLayout.class);
    // These two areas are looked up without a type, so their fields receive a plain View.
    fragment.pullUpArea = Utils.findRequiredView(source, R.id.fragment_home_pull_up_rl, "field 'pullUpArea'");
    fragment.pullUpClickableArea = Utils.findRequiredView(source, R.id.fragment_home_pull_up_click_area, "field 'pullUpClickableArea'");
    fragment.groupSpecialOffersItems = Utils.findRequiredViewAsType(source, R.id.groupSpecialOffersItems, "field 'groupSpecialOffersItems'", Group.class);
  }

  @Override
  public void unbind() {
    SpecialFeaturesFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind finds null and throws.
    this.fragment = null;

    fragment.recyclerViewPictures = null;
    fragment.recyclerViewSpecialOffers = null;
    fragment.progressBarImages = null;
    fragment.progressBarSpecialOffers = null;
    fragment.txtContact = null;
    fragment.imgArrow = null;
    fragment.imgDelete = null;
    fragment.linearLayoutSlidingPart = null;
    fragment.pullDownClickableArea = null;
    fragment.pullUpArea = null;
    fragment.pullUpClickableArea = null;
    fragment.groupSpecialOffersItems = null;
  }
}
