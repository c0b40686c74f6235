/*
 * Wraps an Android Dialog built with a translucent no-title theme and a fixed content layout. Its
 * setters write the title, message and two button labels into text views of that layout, and
 * attach click listeners to the two buttons. Every lookup goes through the current dialog, so a
 * dialog given to setDialog must contain views with the same ids. show and dismiss forward to that
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CustomDialog {
    @NotNull
    public Dialog dialog;

    public CustomDialog(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The content view is set here, so the setters below can find their views whether they run
        // before or after show.
        dialog.setContentView(R.layout.alert_dialog_custom_dialog_dolu_dolu);
        this.dialog = dialog;
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }

    @NotNull
    public final Dialog getDialog() {
        return this.dialog;
    }

    public final void setDialog(@NotNull Dialog dialog) {
        // "<set-?>" is the parameter name the check reports if a null dialog is passed.
        Intrinsics.checkNotNullParameter(dialog, "<set-?>");
        this.dialog = dialog;
    }

    public final void setMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ((SesplusTextView) this.dialog.findViewById(R.id.doludolu_pop_up_message)).setText(message);
    }

    public final void setNegativeButton(@NotNull String buttonName, @NotNull View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(buttonName, "buttonName");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A second call replaces both the label and the earlier listener, since a view holds one
        // click listener.
        SesplusTextView nstvButton = (SesplusTextView) this.dialog.findViewById(R.id.doludolu_negative_button_stv);
        nstvButton.setText(buttonName);
        nstvButton.setOnClickListener(listener);
    }

    public final void setPositiveButton(@NotNull String buttonName, @NotNull View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(buttonName, "buttonName");
        Intrinsics.checkNotNullParameter(listener, "listener");
        SesplusTextView pstvButton = (SesplusTextView) this.dialog.findViewById(R.id.doludolu_positive_button_stv);
        pstvButton.setText(buttonName);
        pstvButton.setOnClickListener(listener);
    }

    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        ((SesplusTextView) this.dialog.findViewById(R.id.doludolu_pop_up_header)).setText(title);
    }

    public final void show() {
        this.dialog.show();
    }
}
