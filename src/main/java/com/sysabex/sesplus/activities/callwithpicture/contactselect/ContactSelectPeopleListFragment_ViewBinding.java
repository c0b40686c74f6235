/*
 * Binds ContactSelectPeopleListFragment's views with ButterKnife. The constructor finds eleven
 * views by id in the given root and assigns them to the fragment's fields. unbind clears the
 * binding's target and nulls every one of those fields. The class is not final, and unbind is
 * marked CallSuper, so any overriding subclass must still run this clearing.
 */
package com.sysabex.sesplus.activities.callwithpicture.contactselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusEditText;

public class ContactSelectPeopleListFragment_ViewBinding implements Unbinder {
  public ContactSelectPeopleListFragment target;

  @UiThread
  public ContactSelectPeopleListFragment_ViewBinding(ContactSelectPeopleListFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws when no view has the id, and the AsType variants also throw on a
    // class mismatch; the quoted text names the field in that error.
    target.viewNewContactArea = Utils.findRequiredView(source, R.id.viewNewContactArea, "field 'viewNewContactArea'");
    target.imgContactAdd = Utils.findRequiredView(source, R.id.imgContactAdd, "field 'imgContactAdd'");
    // The layout id and the field name differ here, so an error message names txtIcon rather than
    // the resource.
    target.txtIcon = Utils.findRequiredView(source, R.id.fragment_new_contacts_add_icon_text, "field 'txtIcon'");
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
    ContactSelectPeopleListFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewNewContactArea = null;
    target.imgContactAdd = null;
    target.txtIcon = null;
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
