/*
 * ButterKnife view binding for AgreementsFragment: the constructor looks up nine views by id in
 * the inflated layout and stores each in the matching public fragment field, and unbind clears the
 * same fields. A binding can be unbound once; a second call throws because target is already null.
 */
package com.sysabex.sesplus.activities.register.agreements;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;


public class AgreementsFragment_ViewBinding implements Unbinder {
  public AgreementsFragment target;

  @UiThread
  public AgreementsFragment_ViewBinding(AgreementsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view is not of the given class, so the layout must hold all nine views.
    target.containerETK = Utils.findRequiredViewAsType(source, R.id.containerETK, "field 'containerETK'", ViewGroup.class);
    target.containerTAC = Utils.findRequiredViewAsType(source, R.id.containerTAC, "field 'containerTAC'", ViewGroup.class);
    target.radioLikeETK = Utils.findRequiredViewAsType(source, R.id.etk_radiobutton_iv, "field 'radioLikeETK'", ImageView.class);
    target.radioLikeTAC = Utils.findRequiredViewAsType(source, R.id.terms_and_condition_radiobutton_iv, "field 'radioLikeTAC'", ImageView.class);
    target.buttonLikeAccept = Utils.findRequiredViewAsType(source, R.id.terms_and_condition_accept_btn_stv, "field 'buttonLikeAccept'", SesplusTextView.class);
    target.txtInfoReadTAC = Utils.findRequiredViewAsType(source, R.id.terms_and_condition_read_stv, "field 'txtInfoReadTAC'", SesplusTextView.class);
    target.txtInfoETK = Utils.findRequiredViewAsType(source, R.id.etk_accept_stv, "field 'txtInfoETK'", SesplusTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.tac_webview, "field 'webView'", WebView.class);
    target.lytCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'lytCoordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields turns any later unbind into the exception above.
    this.target = null;

    target.containerETK = null;
    target.containerTAC = null;
    target.radioLikeETK = null;
    target.radioLikeTAC = null;
    target.buttonLikeAccept = null;
    target.txtInfoReadTAC = null;
    target.txtInfoETK = null;
    target.webView = null;
    target.lytCoordinator = null;
  }
}
