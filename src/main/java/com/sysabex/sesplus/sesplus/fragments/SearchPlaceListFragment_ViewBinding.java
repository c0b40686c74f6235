/*
 * Binds the place search fragment's recycler, progress bar, permission panel and search box in
 * Butter Knife style. The constructor does the lookups and assigns the fields. unbind nulls them
 * and the fragment reference, so a second unbind throws.
 */
package com.sysabex.sesplus.sesplus.fragments;

import androidx.annotation.UiThread;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.util.SesplusEditText;


/**
 * SearchPlaceListFragment Bind classı
 */
public final class SearchPlaceListFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    public SearchPlaceListFragment fragment;

    @UiThread
    public SearchPlaceListFragment_ViewBinding(SearchPlaceListFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup fails if the id is missing or has the wrong view type, naming the quoted
        // field.
        fragment.recyclerViewPlaces = Utils.findRequiredViewAsType(source, R.id.fragment_search_place_list_rcv, "field 'recyclerViewPlaces'", RecyclerView.class);
        fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_search_place_progress_pb, "field 'progressBar'", ProgressBar.class);
        fragment.permissionInformation = Utils.findRequiredViewAsType(source, R.id.fragment_search_place_list_permissionInfo, "field 'permissionInformation'", PermissionInformation.class);
        fragment.searchBox = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'searchBox'", SesplusEditText.class);
    }

    @Override
    public void unbind() {
        SearchPlaceListFragment fragment = this.fragment;
        if (fragment == null) {
            // Unbinding twice is rejected rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.recyclerViewPlaces = null;
            fragment.progressBar = null;
            fragment.permissionInformation = null;
            fragment.searchBox = null;
        }
    }
}
