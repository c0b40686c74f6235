package com.sysabex.sesplus.sesplus.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;

import unnamed.BinderCleanup;
import unnamed.BinderConstructor;
import unnamed.ViewBindingUtils;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @BinderConstructor
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.searchArea = ViewBindingUtils.findRequiredViewAsType(source, R.id.searchArea, "field 'searchArea'", FrameLayout.class);
    target.viewMaskSearch = ViewBindingUtils.findRequiredView(source, R.id.viewMaskSearch, "field 'viewMaskSearch'");
    target.frameLytFab = ViewBindingUtils.findRequiredViewAsType(source, R.id.frameLytFab, "field 'frameLytFab'", FrameLayout.class);
  }

  @Override
  @BinderCleanup
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared.
    this.target = null;

    target.searchArea = null;
    target.viewMaskSearch = null;
    target.frameLytFab = null;
  }
}
