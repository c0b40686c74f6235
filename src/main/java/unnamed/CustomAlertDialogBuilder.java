/*
 * Builds alert dialogs from app layouts instead of the platform's own title, message and button
 * areas. The constructor inflates a custom title view and a message view holding an optional text
 * input and three buttons, keeps each child in a public field, and installs both on the builder.
 * The overridden setters then write into those views, and callers can also reach them through the
 * fields. The static helpers build separate list dialogs on a plain builder, and create() recolors
 * the platform title divider each time the dialog is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.List;

public class CustomAlertDialogBuilder extends AlertDialog.Builder {
    /**
     * Unwrapped caller context, used for inflation, the input method service and text resources,
     * while the superclass receives the themed wrapper.
     */
    public final Context context;
    public ImageView iconView;
    public SesplusTextView titleView;
    public SesplusTextView messageView;
    public SesplusEditText inputEdit;
    public Button neutralButton;
    public Button negativeButton;
    public Button positiveButton;
    public ArrayAdapter<String> itemAdapter;

    public CustomAlertDialogBuilder(Context context) {
        // The custom dialog style applies to the builder's context; the layouts below are inflated
        // with the caller's context.
        super(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
		this.context = context;

		View titleLayout = View.inflate(context, R.layout.alert_dialog_custom_title, null);
		titleView = (SesplusTextView) titleLayout.findViewById(R.id.alert_dialog_custom_title_stv);
		iconView = (ImageView) titleLayout.findViewById(R.id.alert_dialog_custom_title_iv);
		// Installing a custom title replaces the default title area, so setTitle overrides write
		// into titleView rather than the platform title.
		setCustomTitle(titleLayout);

		View messageLayout = View.inflate(context, R.layout.alert_dialog_custom_message, null);
		messageView = (SesplusTextView) messageLayout.findViewById(R.id.text_alert_dialog_custom_message);
		// Message text, input field and the three buttons all live in this one layout; the setters
		// reveal each by making it visible, so parts never configured keep the visibility the
		// layout gives them.
		inputEdit = (SesplusEditText) messageLayout.findViewById(R.id.edittext_alert_dialog);
		neutralButton = (Button) messageLayout.findViewById(R.id.neutral_bt_alert_dialog_custom_message);
		negativeButton = (Button) messageLayout.findViewById(R.id.negative_bt_alert_dialog_custom_message);
		positiveButton = (Button) messageLayout.findViewById(R.id.positive_bt_alert_dialog_custom_message);

		setView(messageLayout);
    }

	/**
	 * Builds a separate list dialog on a plain AlertDialog.Builder, so none of this class's views
	 * or button setters apply to it. Each item appears in the given row layout and text view, with
	 * ArrayAdapter showing its toString(), and the listener receives the clicked position.
	 */
	public static <T> AlertDialog.Builder createTitledListDialog(Context context, String title, List<T> items, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle));

        View titleLayout = View.inflate(context, R.layout.alert_dialog_custom_title, null);
        ((SesplusTextView) titleLayout.findViewById(R.id.alert_dialog_custom_title_stv)).setText(title);

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.alert_dialog_custom_items, R.id.text_alert_dialog_custom_item_list, items);
        builder.setAdapter(adapter, onClickListener);
        builder.setCustomTitle(titleLayout);
        adapter.notifyDataSetChanged();
        return builder;
    }

	public static <T> AlertDialog.Builder createUntitledListDialog(Context context, List<T> items, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle));

        View titleLayout = View.inflate(context, R.layout.alert_dialog_custom_title, null);
        ((SesplusTextView) titleLayout.findViewById(R.id.alert_dialog_custom_title_stv)).setText("");

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.alert_dialog_custom_items, R.id.text_alert_dialog_custom_item_list, items);
        builder.setAdapter(adapter, onClickListener);
        builder.setCustomTitle(titleLayout);
        adapter.notifyDataSetChanged();
        return builder;
    }

    public <T> AlertDialog.Builder createUntitledListDialog(List<T> items, DialogInterface.OnClickListener onClickListener) {
        // Uses the context held by this builder; it returns a new plain builder, not this one.
        return createUntitledListDialog(context, items, onClickListener);
    }

	@Override
	public CustomAlertDialogBuilder setIcon(Drawable icon) {
		iconView.setVisibility(View.VISIBLE);
		iconView.setImageDrawable(icon);
		return this;
	}

	@Override
	public CustomAlertDialogBuilder setIcon(int iconId) {
		iconView.setImageResource(iconId);
		return this;
	}

	public void setInputHint(String hint) {
		inputEdit.setHint(hint);
		inputEdit.setVisibility(View.VISIBLE);
	}

	public String getInputText() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard tied to the input field's window before the typed text is read
		// and returned as a String.
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

		return inputEdit.getText().toString();
	}

	@Override
	public CustomAlertDialogBuilder setMessage(CharSequence message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
		return this;
	}

	@Override
	public CustomAlertDialogBuilder setMessage(int messageId) {
		messageView.setText(messageId);
		return this;
	}

	@Override
	public CustomAlertDialogBuilder setCancelable(boolean cancelable) {
		// Delegates to the superclass only so the call returns this type for chaining.
		super.setCancelable(cancelable);
		return this;
	}

	/**
	 * These buttons are ordinary views in the custom layout, not the dialog's built-in buttons, so
	 * a click runs only the given listener and does not dismiss the dialog by itself.
	 */
	public CustomAlertDialogBuilder setNeutralButton(CharSequence text, final View.OnClickListener listener) {
		neutralButton.setText(text);
		neutralButton.setVisibility(View.VISIBLE);
		neutralButton.setOnClickListener(listener);
		return this;
	}

	public CustomAlertDialogBuilder setNegativeButton(CharSequence text, final View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(listener);
		return this;
	}

	public CustomAlertDialogBuilder setPositiveButton(CharSequence text, final View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(listener);

		return this;
	}

    @Override
    public AlertDialog create() {
        final AlertDialog alertDialog = super.create();
        // The listener runs on each show, once the platform layout exists; the divider is looked
        // up by its framework id name and left untouched when no view is found.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                int defaultDividerId = getContext().getResources().getIdentifier("titleDivider", "id", "android");
                View defaultDivider = alertDialog.findViewById(defaultDividerId);
                if (defaultDivider != null) {
                    defaultDivider.setBackgroundColor(getContext().getResources().getColor(R.color.b2_bg_gri_acik));
                }
            }
        });
        return alertDialog;
    }

	public CustomAlertDialogBuilder setDialogTitle(CharSequence title) {
		// Goes through the CharSequence setTitle, which also makes the title visible.
		return setTitle(title);
	}

	public CustomAlertDialogBuilder setDialogMessage(CharSequence message) {
		return setMessage(message);
	}

	/**
	 * With isHtml the message is shown as HTML (links, bold); otherwise as plain text.
	 */
	public CustomAlertDialogBuilder setRichMessage(String message, boolean isHtml) {
		if (isHtml) {
			// Html.fromHtml turns the tags into styled spans; the other branch shows the string
			// exactly as given.
			return setMessage(Html.fromHtml(message));
		}
		return setMessage(message);
	}

	/**
	 * A dialog with one button uses the neutral slot.
	 */
	public CustomAlertDialogBuilder setSingleButton(int textId, final View.OnClickListener listener) {
		return setNeutralButton(context.getText(textId), listener);
	}

	@Override
	public CustomAlertDialogBuilder setTitle(int textId) {
		titleView.setText(textId);
		return this;
	}

	@Override
	public CustomAlertDialogBuilder setTitle(CharSequence text) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(text);
		return this;
	}
}
