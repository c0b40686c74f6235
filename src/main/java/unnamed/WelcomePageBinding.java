package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

/**
 * Binding for the welcome_page layout. Every field is non-null once built through bind, and
 * rootLayout is the same object as rootView.
 */
public final class WelcomePageBinding implements rk8 {
  @ty4
  public final RelativeLayout rootView;

  @ty4
  public final SesplusEditText estRegistrationEditText;

  @ty4
  public final RelativeLayout rootLayout;

  @ty4
  public final SesplusTextView regGetVerificationCodeButton;

  @ty4
  public final ImageView welcomePageBackButton;

  public WelcomePageBinding(@ty4 RelativeLayout rootView,
      @ty4 SesplusEditText estRegistrationEditText, @ty4 RelativeLayout rootLayout,
      @ty4 SesplusTextView regGetVerificationCodeButton,
      @ty4 ImageView welcomePageBackButton) {
    this.rootView = rootView;
    this.estRegistrationEditText = estRegistrationEditText;
    this.rootLayout = rootLayout;
    this.regGetVerificationCodeButton = regGetVerificationCodeButton;
    this.welcomePageBackButton = welcomePageBackButton;
  }

  @Override
  @ty4
  public RelativeLayout getRoot() {
    return rootView;
  }

  @ty4
  public static WelcomePageBinding inflate(@ty4 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @ty4
  public static WelcomePageBinding inflate(@ty4 LayoutInflater inflater,
      @f35 ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view itself, so bind gets the inflated root,
    // not the parent. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.welcome_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @ty4
  public static WelcomePageBinding bind(@ty4 View rootView) {
    int id;
    // Any missing view breaks out of this block while id still holds the last id looked up, so the
    // exception names exactly that view.
    missingId: {
      id = R.id.estRegistrationEditText;
      SesplusEditText estRegistrationEditText = tk8.a(rootView, id);
      if (estRegistrationEditText == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.stvRegGetVerificationCodeBtn;
      SesplusTextView regGetVerificationCodeButton = tk8.a(rootView, id);
      if (regGetVerificationCodeButton == null) {
        break missingId;
      }

      id = R.id.welcome_page_back_button;
      ImageView welcomePageBackButton = tk8.a(rootView, id);
      if (welcomePageBackButton == null) {
        break missingId;
      }

      return new WelcomePageBinding((RelativeLayout) rootView, estRegistrationEditText, rootLayout,
          regGetVerificationCodeButton, welcomePageBackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
