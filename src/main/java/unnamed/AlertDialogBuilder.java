/*
 * Wraps the app's custom alert builder in many alias setters that each forward to setTitle,
 * setMessage or a button setter and return this, so calls chain in any order. The integer
 * overloads turn a string resource id into text through the context before they forward it. create
 * keeps the first dialog it builds, and dismiss and its aliases act on that dialog, so a button
 * listener can close the dialog through the builder that made it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import android.app.AlertDialog;

/**
 * The app's styled alert (CustomAlertDialogBuilder) with chainable with* setters, and able to
 * close the dialog it created, as the button listeners do.
 */
public class AlertDialogBuilder extends CustomAlertDialogBuilder {

    /**
     * Null until the first create; after that it is the one dialog that every create returns and
     * that dismiss closes.
     */
    private AlertDialog createdDialog;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder withMessage(int messageId) {
        // getText keeps any styling in the resource string; an unknown id throws
        // Resources.NotFoundException.
        setMessage(getContext().getText(messageId));
        return this;
    }

    public AlertDialogBuilder withMessage(CharSequence message) {
        setMessage(message);
        return this;
    }

    public AlertDialogBuilder withPositiveButton(CharSequence text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogBuilder withNegativeButton(CharSequence text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /**
     * Resolves the resource text and forwards it to the CharSequence overload;
     * setPositiveAction(int, ...) reaches this same path.
     */
    public AlertDialogBuilder setPositiveButton(int textId, View.OnClickListener listener) {
        setPositiveButton(getContext().getText(textId), listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, View.OnClickListener listener) {
        setNegativeButton(getContext().getText(textId), listener);
        return this;
    }

    public AlertDialogBuilder title(CharSequence title) {
        setTitle(title);
        return this;
    }

    public AlertDialogBuilder setTitleText(CharSequence title) {
        setTitle(title);
        return this;
    }

    public AlertDialogBuilder message(CharSequence message) {
        setMessage(message);
        return this;
    }

    public AlertDialogBuilder messageRes(int messageId) {
        // Goes through withMessage so the resource id is resolved in one place; setMessageResource
        // and setContentText do the same.
        return withMessage(messageId);
    }

    public AlertDialogBuilder setMessageText(CharSequence message) {
        setMessage(message);
        return this;
    }

    public AlertDialogBuilder setMessageString(CharSequence message) {
        setMessage(message);
        return this;
    }

    public AlertDialogBuilder setMessageResource(int messageId) {
        return withMessage(messageId);
    }

    public AlertDialogBuilder setContentText(int messageId) {
        return withMessage(messageId);
    }

    public AlertDialogBuilder positiveButton(CharSequence text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogBuilder negativeButton(CharSequence text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /** The single button of an information dialog. */
    public AlertDialogBuilder setConfirmButton(CharSequence text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogBuilder setPositiveAction(int textId, View.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    public AlertDialogBuilder setNegativeAction(int textId, View.OnClickListener listener) {
        return setNegativeButton(textId, listener);
    }

    public AlertDialogBuilder setPositiveAction(CharSequence text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeAction(CharSequence text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /** The message of the dialog; may be styled text. */
    public AlertDialogBuilder setDescription(CharSequence description) {
        setMessage(description);
        return this;
    }

    public AlertDialogBuilder setNeutralButton(int textId, View.OnClickListener listener) {
        // Takes the neutral button text from a resource id; setNeutralButtonAction forwards to
        // this overload.
        setNeutralButton(getContext().getText(textId), listener);
        return this;
    }

    public AlertDialogBuilder setNeutralButtonAction(int textId, View.OnClickListener listener) {
        return setNeutralButton(textId, listener);
    }

    /**
     * The builder's one message layout can sit in one dialog only, so a later create() (and
     * show()) gives the dialog already made.
     */
    @Override
    public AlertDialog create() {
        // Setters called after the first create do not reach the returned dialog, because the
        // cached one is given back unchanged.
        if (createdDialog == null) createdDialog = super.create();
        return createdDialog;
    }

    /**
     * Same as dismiss, as is dismissPopup; any of the three closes the created dialog.
     */
    public void dismissDialog() {
        dismiss();
    }

    /**
     * Closes the dialog made by create(), if it is showing.
     */
    public void dismiss() {
        // Does nothing before create or when the dialog is already closed, so a listener may call
        // it more than once.
        if (createdDialog != null && createdDialog.isShowing()) {
            createdDialog.dismiss();
        }
    }

    public void dismissPopup() {
        dismiss();
    }

    /**
     * A dismissible dialog closes on back and outside touches.
     */
    public AlertDialogBuilder setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        return this;
    }

    public AlertDialogBuilder setNeutralAction(CharSequence text, View.OnClickListener listener) {
        setNeutralButton(text, listener);
        return this;
    }
}
