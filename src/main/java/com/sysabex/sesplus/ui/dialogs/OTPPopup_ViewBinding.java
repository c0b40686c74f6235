package com.sysabex.sesplus.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import unnamed.BindingUtils;
import unnamed.UiThreadOnly;

public final class OTPPopup_ViewBinding implements Unbinder {
  public OTPPopup target;

  @UiThreadOnly
  public OTPPopup_ViewBinding(OTPPopup target, View source) {
    this.target = target;

    target.btnPositive = BindingUtils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", SesplusTextView.class);
    target.btnNegative = BindingUtils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", SesplusTextView.class);
    target.edtCode = BindingUtils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
  }

  @Override
  public void unbind() {
    OTPPopup target = this.target;
    // A second unbind() throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields stops the popup from holding its views after unbinding.
    target.btnPositive = null;
    target.btnNegative = null;
    target.edtCode = null;
  }
}
