/*
 * Copies the four view fields of ContactListFragment out of its inflated layout and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of the wrong type fails at
 * bind time rather than later on use.
 */
package com.sysabex.sesplus.activities.main.contactlist;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;

import unnamed.CallSuper;
import unnamed.UiThread;
import unnamed.ViewFinder;

public class ContactListFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null marks the bindings as cleared.
     */
    private ContactListFragment target;

    @UiThread
    public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
        this.target = target;

        target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.appBar = ViewFinder.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.permissionInformation = ViewFinder.findRequiredViewAsType(source, R.id.permissionInformation, "field 'permissionInformation'", PermissionInformation.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactListFragment target = this.target;
        // A second unbind throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views; the fragment must not touch them after this
        // point.
        target.tabLayout = null;
        target.appBar = null;
        target.viewPager = null;
        target.permissionInformation = null;
    }
}
