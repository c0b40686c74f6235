/*
 * Wraps the views of the custom-message alert dialog layout so callers reach them through typed
 * fields instead of repeated lookups. Either inflate method inflates the layout and hands the root
 * to bind, which finds the edit text, three buttons, scroll view and message text by id and passes
 * them with the root to the constructor. bind either returns a binding with every field set or
 * throws, so a caller never gets one with a view absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

public final class AlertDialogCustomMessageBinding implements ViewBinding {

    /**
     * Looks up each child in a fixed order, keeping the id of the current lookup in id; the first
     * null ends the chain and falls through to the throw with that id. For example, if the edit
     * text is found but the negative button is not, id still holds the negative button's id and
     * the message names that resource. rootView itself must be a RelativeLayout or the cast throws
     * ClassCastException.
     */
    @NonNull
    public static AlertDialogCustomMessageBinding bind(@NonNull View rootView) {
        int id = R.id.edittext_alert_dialog;
        SesplusEditText edittextAlertDialog = (SesplusEditText) ViewBindings.findChildViewById(rootView, id);
        if (edittextAlertDialog != null) {
            id = R.id.negative_bt_alert_dialog_custom_message;
            Button negativeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton != null) {
                id = R.id.neutral_bt_alert_dialog_custom_message;
                Button neutralButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (neutralButton != null) {
                    id = R.id.positive_bt_alert_dialog_custom_message;
                    Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (positiveButton != null) {
                        id = R.id.sv_alert_dialog_custom_message;
                        ScrollView svAlertDialogCustomMessage = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                        if (svAlertDialogCustomMessage != null) {
                            id = R.id.text_alert_dialog_custom_message;
                            SesplusTextView textAlertDialogCustomMessage = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
                            if (textAlertDialogCustomMessage != null) {
                                return new AlertDialogCustomMessageBinding((RelativeLayout) rootView, edittextAlertDialog,
                                        negativeButton, neutralButton, positiveButton, svAlertDialogCustomMessage, textAlertDialogCustomMessage);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is left
     * detached.
     */
    @NonNull
    public static AlertDialogCustomMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AlertDialogCustomMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always inflates detached; root, when given, still supplies the layout parameters, and
        // the view is attached by addView only when attachToRoot is true.
        View rootView = inflater.inflate(R.layout.alert_dialog_custom_message, root, false);
        if (attachToRoot) root.addView(rootView);
        return bind(rootView);
    }

    /**
     * Each view field holds the child found by bind and is final, so it stays the same view for
     * the binding's life.
     */
    @NonNull
    public final SesplusEditText editTextAlertDialog;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button neutralButton;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final SesplusTextView messageText;

    @NonNull
    public final RelativeLayout rootView;
    public AlertDialogCustomMessageBinding(@NonNull RelativeLayout rootView, @NonNull SesplusEditText edittextAlertDialog,
        @NonNull Button negativeBtAlertDialogCustomMessage, @NonNull Button neutralBtAlertDialogCustomMessage,
        @NonNull Button positiveBtAlertDialogCustomMessage, @NonNull ScrollView svAlertDialogCustomMessage,
        @NonNull SesplusTextView textAlertDialogCustomMessage) {
        this.rootView = rootView;
        this.editTextAlertDialog = edittextAlertDialog;
        this.negativeButton = negativeBtAlertDialogCustomMessage;
        this.neutralButton = neutralBtAlertDialogCustomMessage;
        this.positiveButton = positiveBtAlertDialogCustomMessage;
        this.scrollView = svAlertDialogCustomMessage;
        this.messageText = textAlertDialogCustomMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
