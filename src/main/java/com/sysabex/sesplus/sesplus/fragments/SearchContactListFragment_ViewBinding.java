/*
 * Binds the contact search fragment's views in Butter Knife style. The constructor looks up eight
 * required views in the inflated source and assigns them to the fragment's fields. unbind nulls
 * those fields and the fragment reference, so a second unbind throws.
 */
package com.sysabex.sesplus.sesplus.fragments;

import androidx.annotation.UiThread;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.components.UpCallAppBar;
import com.sysabex.sesplus.util.SesplusEditText;


/**
 * SearchContactListFragment Bind classı
 */
public final class SearchContactListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
     */
    public SearchContactListFragment fragment;

    @UiThread
    public SearchContactListFragment_ViewBinding(SearchContactListFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted field description is used in that error.
        fragment.recyclerViewContacts = Utils.findRequiredViewAsType(source, R.id.fragment_search_contact_list_rcv, "field 'recyclerViewContacts'", RecyclerView.class);
        fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_search_contact_progress_pb, "field 'progressBar'", ProgressBar.class);
        fragment.permissionInformation = Utils.findRequiredViewAsType(source, R.id.fragment_search_contact_list_permissionInfo, "field 'permissionInformation'", PermissionInformation.class);
        fragment.searchBox = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'searchBox'", SesplusEditText.class);
        // Kept as a plain View, so the lookup without a type cast is used.
        fragment.viewNewContactArea = Utils.findRequiredView(source, R.id.view_new_contact_area, "field 'viewNewContactArea'");
        fragment.appBar = Utils.findRequiredViewAsType(source, R.id.fragment_search_contact_toolbar_uab, "field 'appBar'", UpCallAppBar.class);
        fragment.groupNewContact = Utils.findRequiredViewAsType(source, R.id.groupNewContact, "field 'groupNewContact'", Group.class);
        fragment.imgClearSearch = Utils.findRequiredViewAsType(source, R.id.imgClearSearch, "field 'imgClearSearch'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchContactListFragment fragment = this.fragment;
        if (fragment == null) {
            // Guards against unbinding twice.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields so the binder no longer points at the
            // fragment.
            this.fragment = null;
            fragment.recyclerViewContacts = null;
            fragment.progressBar = null;
            fragment.permissionInformation = null;
            fragment.searchBox = null;
            fragment.viewNewContactArea = null;
            fragment.appBar = null;
            fragment.groupNewContact = null;
            fragment.imgClearSearch = null;
        }
    }
}
