/*
 * Binds the fragment's layout views to its fields and clears them again. The constructor looks up
 * each id in the given root view. findRequiredView and findRequiredViewAsType throw
 * IllegalStateException, naming the field, when an id is missing or the view has the wrong type.
 * unbind nulls every field and the target so the fragment no longer holds views; the target also
 * serves as a one-shot flag.
 */
package com.sysabex.sesplus.activities.main.contactlist.group;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;


public class ContactGroupListFragment_ViewBinding implements Unbinder {
    public ContactGroupListFragment target;

    @UiThread
    public ContactGroupListFragment_ViewBinding(ContactGroupListFragment contactGroupListFragment, View view) {
        this.target = contactGroupListFragment;
        contactGroupListFragment.viewNewGroupArea = Utils.findRequiredView(view, R.id.viewNewGroupArea, "field 'viewNewGroupArea'");
        // No click listeners are set here, because the fragment attaches them itself after
        // binding.
        contactGroupListFragment.listView = Utils.findRequiredViewAsType(view, R.id.listView, "field 'listView'", ListView.class);
        contactGroupListFragment.viewEmpty = Utils.findRequiredView(view, R.id.viewEmpty, "field 'viewEmpty'");
        contactGroupListFragment.txtEmptyInfo = Utils.findRequiredViewAsType(view, R.id.txtEmptyInfo, "field 'txtEmptyInfo'", TextView.class);
        contactGroupListFragment.imgEmpty = Utils.findRequiredView(view, R.id.imgEmpty, "field 'imgEmpty'");
        contactGroupListFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ContactGroupListFragment contactGroupListFragment = this.target;
        // A null target means unbind already ran, so a second call falls through to the exception.
        if (contactGroupListFragment != null) {
            this.target = null;
            contactGroupListFragment.viewNewGroupArea = null;
            contactGroupListFragment.listView = null;
            contactGroupListFragment.viewEmpty = null;
            contactGroupListFragment.txtEmptyInfo = null;
            contactGroupListFragment.imgEmpty = null;
            contactGroupListFragment.progressBar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
