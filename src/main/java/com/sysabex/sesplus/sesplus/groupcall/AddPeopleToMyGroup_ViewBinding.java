/*
 * Butter Knife view binding for AddPeopleToMyGroup: the constructor finds the action button and
 * app bar in a view and assigns them to the activity's fields, and unbind sets them back to null.
 */
package com.sysabex.sesplus.sesplus.groupcall;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.UpCallAppBar;


public class AddPeopleToMyGroup_ViewBinding implements Unbinder {
  public AddPeopleToMyGroup target;

  @UiThread
  public AddPeopleToMyGroup_ViewBinding(AddPeopleToMyGroup target) {
    // This form binds against the window's decor view, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPeopleToMyGroup_ViewBinding(AddPeopleToMyGroup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", Button.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", UpCallAppBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPeopleToMyGroup target = this.target;
    // A second unbind fails at once rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;
    target.appBar = null;
  }
}
