/*
 * ButterKnife binding for HomeFragment: the constructor looks up the three bound views in the
 * source view and fails if any is missing or of the wrong type, and unbind nulls those fields.
 */
package com.sysabex.sesplus.sesplus.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;


public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.searchArea = Utils.findRequiredViewAsType(source, R.id.searchArea, "field 'searchArea'", FrameLayout.class);
    target.viewMaskSearch = Utils.findRequiredView(source, R.id.viewMaskSearch, "field 'viewMaskSearch'");
    target.frameLytFab = Utils.findRequiredViewAsType(source, R.id.frameLytFab, "field 'frameLytFab'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchArea = null;
    target.viewMaskSearch = null;
    target.frameLytFab = null;
  }
}
