/*
 * Binds the fragment's view fields to views found by id in the inflated layout and clears them
 * again on unbind. The constructor looks up every required view and checks its type where the
 * field is narrower than View. A missing id or a wrong type makes the lookup throw, with the field
 * name in the message. unbind can run only once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.sysabex.sesplus.activities.main.contactlist.people;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusEditText;


public class ContactPeopleListFragment_ViewBinding implements Unbinder {
  public ContactPeopleListFragment target;

  @UiThread
  public ContactPeopleListFragment_ViewBinding(ContactPeopleListFragment target, View source) {
    this.target = target;

    target.viewNewContactArea = Utils.findRequiredView(source, R.id.viewNewContactArea, "field 'viewNewContactArea'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", SesplusEditText.class);
    target.imgClearSearch = Utils.findRequiredView(source, R.id.imgClearSearch, "field 'imgClearSearch'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.viewMask = Utils.findRequiredView(source, R.id.viewMask, "field 'viewMask'");
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'viewEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgNumPad = Utils.findRequiredViewAsType(source, R.id.imgNumPad, "field 'imgNumPad'", ImageView.class);
    target.groupNewContact = Utils.findRequiredViewAsType(source, R.id.groupNewContact, "field 'groupNewContact'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactPeopleListFragment target = this.target;
    // The target reference doubles as the bound flag, so a repeated unbind is caught here before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view hierarchy.
    target.viewNewContactArea = null;
    target.edtSearch = null;
    target.imgClearSearch = null;
    target.listView = null;
    target.viewMask = null;
    target.viewEmpty = null;
    target.progressBar = null;
    target.imgNumPad = null;
    target.groupNewContact = null;
  }
}
