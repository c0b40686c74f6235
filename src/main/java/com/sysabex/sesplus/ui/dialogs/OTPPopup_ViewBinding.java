/*
 * Binds the OTPPopup dialog's two SesplusTextView buttons and its code EditText from a source view
 * when constructed, and nulls them in unbind. The constructor must run before unbind.
 */
package com.sysabex.sesplus.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public final class OTPPopup_ViewBinding implements Unbinder {
  public OTPPopup target;

  @UiThread
  public OTPPopup_ViewBinding(OTPPopup target, View source) {
    this.target = target;

    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", SesplusTextView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", SesplusTextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
  }

  @Override
  public void unbind() {
    OTPPopup target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPositive = null;
    target.btnNegative = null;
    target.edtCode = null;
  }
}
