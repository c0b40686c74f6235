/*
 * Binds the call-with-picture fragment's views with ButterKnife. The constructor looks up seven
 * views by id in the given root and stores them in the fragment's fields. unbind later nulls all
 * of them and detaches the target, so each binding can be unbound only once.
 */
package com.sysabex.sesplus.activities.callwithpicture.callwithpicture;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.sesplus.AutoResizeEditText;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public final class CallWithPictureFragment_ViewBinding implements Unbinder {
  public CallWithPictureFragment target;

  @UiThread
  public CallWithPictureFragment_ViewBinding(CallWithPictureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.txtContact = Utils.findRequiredViewAsType(source, R.id.txtContact, "field 'txtContact'", SesplusTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.lytLoading = Utils.findRequiredView(source, R.id.lytLoading, "field 'lytLoading'");
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", AutoResizeEditText.class);
    target.imgBackgroundMessage = Utils.findRequiredViewAsType(source, R.id.imgBackgroundMessage, "field 'imgBackgroundMessage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CallWithPictureFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContact = null;
    target.image = null;
    target.lytLoading = null;
    target.btnAction = null;
    target.btnCancel = null;
    target.edtMessage = null;
    target.imgBackgroundMessage = null;
  }
}
