package com.sysabex.sesplus.activities.register.agreements;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import unnamed.li8;
import unnamed.qe0;
import unnamed.y98;

public class AgreementsFragment_ViewBinding implements Unbinder {
  public AgreementsFragment target;

  @y98
  public AgreementsFragment_ViewBinding(AgreementsFragment target, View source) {
    this.target = target;

    target.containerETK = li8.f(source, R.id.containerETK, "field 'containerETK'", ViewGroup.class);
    target.containerTAC = li8.f(source, R.id.containerTAC, "field 'containerTAC'", ViewGroup.class);
    target.radioLikeETK = li8.f(source, R.id.etk_radiobutton_iv, "field 'radioLikeETK'", ImageView.class);
    target.radioLikeTAC = li8.f(source, R.id.terms_and_condition_radiobutton_iv, "field 'radioLikeTAC'", ImageView.class);
    target.buttonLikeAccept = li8.f(source, R.id.terms_and_condition_accept_btn_stv, "field 'buttonLikeAccept'", SesplusTextView.class);
    target.txtInfoReadTAC = li8.f(source, R.id.terms_and_condition_read_stv, "field 'txtInfoReadTAC'", SesplusTextView.class);
    target.txtInfoETK = li8.f(source, R.id.etk_accept_stv, "field 'txtInfoETK'", SesplusTextView.class);
    target.webView = li8.f(source, R.id.tac_webview, "field 'webView'", WebView.class);
    target.lytCoordinator = li8.f(source, R.id.coordinator, "field 'lytCoordinator'", CoordinatorLayout.class);
  }

  @Override
  @qe0
  public void a() {
    AgreementsFragment target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
