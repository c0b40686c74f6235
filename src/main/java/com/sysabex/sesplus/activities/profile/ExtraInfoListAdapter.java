/*
 * Binds ExtraInfo entries to a recycled row layout and makes email rows clickable. getView reuses
 * the row's holder through the view tag and shows one of two containers depending on the entry's
 * type. It then clears any old click handling and attaches new handling if the title matches a
 * localized string. A title matching the single email string forwards the value straight to the
 * ExtraInfoClickListener. A title matching the plural string opens a single-choice dialog and
 * forwards the chosen address. The listener given at construction is the only place clicks are
 * delivered.
 */
package com.sysabex.sesplus.activities.profile;

import androidx.annotation.NonNull;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.sesplus.R;

import unnamed.ExtraInfoClickListener;
import unnamed.ExtraInfoViewHolder;

class ExtraInfoListAdapter extends ArrayAdapter<ExtraInfo> {

    /**
     * Receives every email selection made from rows of this adapter, both direct clicks and dialog
     * choices.
     */
    private ExtraInfoClickListener extraInfoClickListener;

    public ExtraInfoListAdapter (Context mContext, ExtraInfoClickListener extraInfoClickListener) {
        super(mContext, 0);
        this.extraInfoClickListener = extraInfoClickListener;
    }

    @NonNull
    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        ExtraInfoViewHolder holder;
        // A new view is inflated only when no recycled one is offered; the holder is stored as the
        // tag so later binds of the same view reuse it.
        if (convertView == null) {
            convertView =
                    LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.extra_contact_info_item, parent, false);
            holder = new ExtraInfoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExtraInfoViewHolder) convertView.getTag();
        }
        final ExtraInfo info = getItem(position);
        // Type 2 items show their label and value; all others show the alternative layout
        if (info.type == 2) {
            // Every container's visibility is set in both branches because a recycled view may
            // still carry the other type's visibility state.
            holder.hiddenView.setVisibility(View.GONE);
            holder.infoContainer.setVisibility(View.VISIBLE);
            holder.fallbackContainer.setVisibility(View.GONE);
            holder.labelText.setText(info.title);
            holder.valueText.setText(info.value);
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.infoContainer.setVisibility(View.GONE);
            holder.fallbackContainer.setVisibility(View.VISIBLE);
        }
        // A recycled view may still hold an email listener from an earlier row, so it is cleared
        // first. Clickable is reset separately, because removing the listener alone would leave
        // the view clickable.
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        // Matching is case-insensitive against the localized resource string, and info.title must
        // be non-null or this call throws.
        if (info.title
                .equalsIgnoreCase(getContext().getResources().getString(R.string.email))) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is read from the captured entry when the click happens, not when
                    // the row is bound.
                    String email = info.value;

                    extraInfoClickListener.onEmailClick(email);
                }
            });
        }
        if (info.title
                .equalsIgnoreCase(
                        getContext().getResources().getString(R.string.emails))) {
            // Addresses are split on newlines once per bind; for example "a@x\nb@y" gives a
            // two-item choice list.
            final String[] emailAddresses = info.value.split("\\n");

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item 0 is preselected and no item listener is set, so tapping an item only
                    // moves the check mark. The choice is read when OK is pressed.
                    new AlertDialog.Builder(getContext())
                            .setTitle(getContext().getResources().getString(R.string.emails))
                            .setSingleChoiceItems(emailAddresses, 0, null)
                            .setPositiveButton(getContext().getResources().getString(R.string.okButtonText),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            // The checked position comes from the dialog's own
                                            // list, and the preselection of item 0 means it starts
                                            // at a valid index.
                                            ListView view = ((AlertDialog) dialog).getListView();
                                            String selected =
                                                    view.getAdapter()
                                                            .getItem(view
                                                                    .getCheckedItemPosition())
                                                            .toString();

                                            extraInfoClickListener.onEmailClick(selected);
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(getContext().getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            // Cancel only closes the dialog, and the empty cancel
                                            // listener below adds no further handling.
                                            dialog.cancel();
                                        }
                                    })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            })
                            .create()
                            .show();
                }
            });
        }
        return convertView;
    }
}
