// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, not served): the text setter
// that generated bindings call, leaving the view alone when its text is already the same.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
