package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public class EmojiPopupDialogBuilder extends AlertDialog.Builder implements View.OnClickListener {
    /**
     * Null until create or show runs; after that the same instance is always returned.
     */
    public AlertDialog dialog;
    public View popupView;
    public Context context;
    public SesplusTextView descriptionView;
    public SesplusTextView titleView;
    public SesplusTextView subTitleView;
    public SesplusTextView positiveButtonView;
    public SesplusTextView neutralButtonView;
    public SesplusTextView negativeButtonView;
    public ImageView emocanImageView;
    /**
     * Read by onClick; true by default, so button clicks routed to this builder close the dialog.
     */
    public Boolean clickAndDismiss;

    public EmojiPopupDialogBuilder(Context context) {
        // The themed wrapper styles the dialog window, while the field keeps the caller's plain
        // context, which is used to inflate the layout and to load images.
        super(new ContextThemeWrapper(context, R.style.AppCompatAlertEmojiDialogStyle));
        this.context = context;
        this.popupView = View.inflate(context, R.layout.alert_dialog_emoji_popup, null);
        this.descriptionView = popupView.findViewById(R.id.popup_desc_stv);
        this.titleView = popupView.findViewById(R.id.popup_title_stv);
        this.subTitleView = popupView.findViewById(R.id.popup_sub_title_stv);
        this.positiveButtonView = popupView.findViewById(R.id.popup_positive_button_stv);
        this.neutralButtonView = popupView.findViewById(R.id.popup_neutral_button_stv);
        this.negativeButtonView = popupView.findViewById(R.id.popup_negative_button_stv);
        this.emocanImageView = popupView.findViewById(R.id.popup_emocan_iv);
        this.clickAndDismiss = true;
        // Buttons stay hidden unless a with*Button method reveals them, so a popup with no buttons
        // shows none.
        neutralButtonView.setVisibility(View.GONE);
        positiveButtonView.setVisibility(View.GONE);
        negativeButtonView.setVisibility(View.GONE);
        // Because the dialog holds this same view tree, with* calls made after create still change
        // what the dialog shows.
        setView(popupView);
    }

    /**
     * A no-op before create/show, or when the dialog is not showing, so calling it more than once
     * is harmless.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public EmojiPopupDialogBuilder withNegativeButton(int negativeTextId, View.OnClickListener negativeOnClickListener) {
        negativeButtonView.setVisibility(View.VISIBLE);
        negativeButtonView.setText(negativeTextId);
        negativeButtonView.setOnClickListener(negativeOnClickListener);
        return this;
    }

    @Override
    public AlertDialog create() {
        // Building only once means create can be called repeatedly without losing the dialog that
        // dismissDialog targets.
        if (dialog == null)
            this.dialog = super.create();
        // Reapplied on every call, so any cancel settings the caller changed on the dialog are
        // reset to cancelable.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    public EmojiPopupDialogBuilder withNegativeButtonIcon(int negativeTextId, View.OnClickListener negativeOnClickListener, int negativeIconResId) {
        negativeButtonView.setVisibility(View.VISIBLE);
        negativeButtonView.setText(negativeTextId);
        // Drawables are resolved through the builder's themed context, not the stored field.
        Drawable icon = getContext().getResources().getDrawable(negativeIconResId);
        // The icon goes in the start position (left in left-to-right layouts) at its intrinsic
        // size, with no other drawables.
        negativeButtonView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        // The caller's listener replaces any earlier listener on the button.
        negativeButtonView.setOnClickListener(negativeOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withNegativeButtonText(String negativeText, View.OnClickListener negativeOnClickListener) {
        negativeButtonView.setVisibility(View.VISIBLE);
        negativeButtonView.setText(negativeText);
        negativeButtonView.setOnClickListener(negativeOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withNegativeButtonTextIcon(String negativeText, View.OnClickListener negativeOnClickListener, int negativeIconResId) {
        negativeButtonView.setVisibility(View.VISIBLE);
        negativeButtonView.setText(negativeText);
        Drawable icon = getContext().getResources().getDrawable(negativeIconResId);
        negativeButtonView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        negativeButtonView.setOnClickListener(negativeOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withNeutralButton(int neutralTextId, View.OnClickListener neutralOnClickListener) {
        neutralButtonView.setVisibility(View.VISIBLE);
        neutralButtonView.setText(neutralTextId);
        neutralButtonView.setOnClickListener(neutralOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withNeutralButtonIcon(int neutralTextId, View.OnClickListener neutralOnClickListener, int neutralIconResId) {
        neutralButtonView.setVisibility(View.VISIBLE);
        neutralButtonView.setText(neutralTextId);
        Drawable icon = getContext().getResources().getDrawable(neutralIconResId);
        neutralButtonView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        neutralButtonView.setOnClickListener(neutralOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withNeutralButtonText(String neutralText, View.OnClickListener neutralOnClickListener) {
        neutralButtonView.setVisibility(View.VISIBLE);
        neutralButtonView.setText(neutralText);
        neutralButtonView.setOnClickListener(neutralOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withNeutralButtonTextIcon(String neutralText, View.OnClickListener neutralOnClickListener, int neutralIconResId) {
        neutralButtonView.setVisibility(View.VISIBLE);
        neutralButtonView.setText(neutralText);
        Drawable icon = getContext().getResources().getDrawable(neutralIconResId);
        neutralButtonView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        neutralButtonView.setOnClickListener(neutralOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withMessage(int textId) {
        descriptionView.setText(textId);
        descriptionView.setVisibility(View.VISIBLE);
        return this;
    }

    public EmojiPopupDialogBuilder withMessage(CharSequence message) {
        descriptionView.setText(message);
        descriptionView.setVisibility(View.VISIBLE);
        return this;
    }

    public EmojiPopupDialogBuilder setImage(int imageResId) {
        emocanImageView.setVisibility(View.VISIBLE);
        // Loads through ImageLoader with the stored plain context; the image view is made visible
        // before loading completes.
        ImageLoader.with(context).load(imageResId).into(emocanImageView);
        return this;
    }

    public EmojiPopupDialogBuilder setSubTitle(int textId) {
        subTitleView.setText(textId);
        subTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public EmojiPopupDialogBuilder setSubTitle(CharSequence text) {
        subTitleView.setText(text);
        subTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
            // Reacts only to the three button ids, and only dismisses when clickAndDismiss is set;
            // clicks on any other view are ignored.
            switch (v.getId()) {
                case R.id.popup_positive_button_stv:
                case R.id.popup_neutral_button_stv:
                case R.id.popup_negative_button_stv:
                    if (clickAndDismiss) {
                        dismissDialog();
                    }
            }
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        return withMessage(messageId);
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return withMessage(message);
    }

    @Override
    public AlertDialog.Builder setTitle(int titleID) {
        return withTitle(titleID);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        return withTitle(title);
    }

    public EmojiPopupDialogBuilder withTitle(int titleID) {
        titleView.setText(titleID);
        titleView.setVisibility(View.VISIBLE);
        // The title container is hidden by default in the layout, so it must be revealed together
        // with the text.
        popupView.findViewById(R.id.popup_title_ll).setVisibility(View.VISIBLE);
        return this;
    }

    public EmojiPopupDialogBuilder withTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.popup_title_ll).setVisibility(View.VISIBLE);
        return this;
    }

    public EmojiPopupDialogBuilder withPositiveButton(int positiveTextId, View.OnClickListener positiveOnClickListener) {
        positiveButtonView.setVisibility(View.VISIBLE);
        positiveButtonView.setText(positiveTextId);
        positiveButtonView.setOnClickListener(positiveOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withPositiveButtonIcon(int positiveTextId, View.OnClickListener positiveOnClickListener, int positiveIconResId) {
        positiveButtonView.setVisibility(View.VISIBLE);
        positiveButtonView.setText(positiveTextId);
        Drawable icon = getContext().getResources().getDrawable(positiveIconResId);
        positiveButtonView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        positiveButtonView.setOnClickListener(positiveOnClickListener);
        return this;
    }

    @Override
    public AlertDialog show() {
        if (dialog == null) {
            dialog = super.create();
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public EmojiPopupDialogBuilder withPositiveButtonText(String positiveText, View.OnClickListener positiveOnClickListener) {
        positiveButtonView.setVisibility(View.VISIBLE);
        positiveButtonView.setText(positiveText);
        positiveButtonView.setOnClickListener(positiveOnClickListener);
        return this;
    }

    public EmojiPopupDialogBuilder withPositiveButtonTextIcon(String positiveText, View.OnClickListener positiveOnClickListener, int positiveIconResId) {
        positiveButtonView.setVisibility(View.VISIBLE);
        positiveButtonView.setText(positiveText);
        Drawable icon = getContext().getResources().getDrawable(positiveIconResId);
        positiveButtonView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        positiveButtonView.setOnClickListener(positiveOnClickListener);
        return this;
    }

    public void setClickAndDismiss(boolean clickAndDismiss) {
        this.clickAndDismiss = clickAndDismiss;
    }
}
