/*
 * Butter Knife binding that looks up four views in the source view and assigns them to the
 * fragment's fields. unbind clears those fields and the reference to the fragment.
 */
package com.sysabex.sesplus.activities.recents;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;


public final class RecentsFragment_ViewBinding implements Unbinder {
    public RecentsFragment target;

    @UiThread
    public RecentsFragment_ViewBinding(RecentsFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has a different type; the quoted field
        // description appears in that error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.permissionInformation = Utils.findRequiredViewAsType(source, R.id.permission_info, "field 'permissionInformation'", PermissionInformation.class);
    }

    @Override
    public void unbind() {
        RecentsFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.appBar = null;
        target.viewPager = null;
        target.permissionInformation = null;
    }
}
