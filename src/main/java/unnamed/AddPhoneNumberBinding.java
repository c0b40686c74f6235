/*
 * Holds typed references to the views of the add-phone-number popup body layout. The inflate
 * overloads build that layout from a LayoutInflater and hand its root to bind, which finds the
 * phone-number EditText by id and wraps it with the root in a new instance. The root is cast to
 * LinearLayout, and an absent EditText stops construction with a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.sesplus.R;

public final class AddPhoneNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText phoneNumberEditText;

  public AddPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtPhoneNumber) {
    this.rootView = rootView;
    this.phoneNumberEditText = edtPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attaching happens only through addView below; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_popup_body_add_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edtPhoneNumber;
      EditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      return new AddPhoneNumberBinding((LinearLayout) rootView, edtPhoneNumber);
    }
    // Reached only through break missingId, this looks up the resource name of the id that was not
    // found and puts it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
