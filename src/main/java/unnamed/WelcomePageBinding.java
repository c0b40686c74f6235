/*
 * View binding for the welcome page layout, which holds a registration edit text, a verification
 * code button and a back button under a RelativeLayout root. inflate builds the view tree and
 * passes it to bind, which looks up each child by id and builds the binding only if all of them
 * are found. A missing child causes a NullPointerException that names the missing id.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

public final class WelcomePageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SesplusEditText estRegistrationEditText;

  /**
   * Holds the same object as rootView, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SesplusTextView regGetVerificationCodeButton;

  @NonNull
  public final ImageView welcomePageBackButton;

  public WelcomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull SesplusEditText estRegistrationEditText, @NonNull RelativeLayout rootLayout,
      @NonNull SesplusTextView regGetVerificationCodeButton,
      @NonNull ImageView welcomePageBackButton) {
    this.rootView = rootView;
    this.estRegistrationEditText = estRegistrationEditText;
    this.rootLayout = rootLayout;
    this.regGetVerificationCodeButton = regGetVerificationCodeButton;
    this.welcomePageBackButton = welcomePageBackButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by hand, so when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.welcome_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomePageBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so when the labelled block is left early it names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.estRegistrationEditText;
      SesplusEditText estRegistrationEditText = ViewBindings.findChildViewById(rootView, id);
      if (estRegistrationEditText == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.stvRegGetVerificationCodeBtn;
      SesplusTextView regGetVerificationCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (regGetVerificationCodeButton == null) {
        break missingId;
      }

      id = R.id.welcome_page_back_button;
      ImageView welcomePageBackButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomePageBackButton == null) {
        break missingId;
      }

      return new WelcomePageBinding((RelativeLayout) rootView, estRegistrationEditText, rootLayout,
          regGetVerificationCodeButton, welcomePageBackButton);
    }
    // Reached only through break missingId, and turns the failing id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
