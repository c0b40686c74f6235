/*
 * Binds ContactNumber entries to recycled rows, showing a formatted number, an expand state and a
 * type label or spam marker. A row counts as spam if the number was flagged by the service call,
 * if a preference stored under the displayed number is true, or if isSpamNumber accepts it. A
 * long-click handler is attached once per inflated view and passes the row's current number to
 * CallManager.
 */
package com.sysabex.sesplus.activities.profile;

import androidx.annotation.NonNull;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;

import unnamed.AppContainer;
import unnamed.CallManager;
import unnamed.PhoneNumberActionListener;
import unnamed.PhoneNumberViewHolder;
import unnamed.SesPlusUtils;

public class PhoneNumberListAdapter extends ArrayAdapter<ContactNumber> {

    private PhoneNumberActionListener phoneNumberActionListener;

    public PhoneNumberListAdapter (Context mContext, PhoneNumberActionListener phoneNumberActionListener) {
        super(mContext, 0);
        this.phoneNumberActionListener = phoneNumberActionListener;

    }

    /**
     * Returns true only when the normalized number is in the spam set and not in the unspammed
     * set. A number present in both sets is therefore reported as not spam.
     */
    public static boolean isSpamNumber(String phoneNumber) {
        String rawPhoneNumber = SesPlusUtils.normalizeNumber(phoneNumber);
        return SesPlusUtils.getSpamNumbers().contains(rawPhoneNumber) && !SesPlusUtils.getUnspammedNumbers().contains(rawPhoneNumber);
    }

    /**
     * Shown in place of the number type. The non-spam branch in getView restores the primary
     * color, so a recycled row does not stay red.
     */
    private void setAsSpam(PhoneNumberViewHolder holder) {
        holder.typeText.setText("Spam");
        holder.typeText.setTextColor(getContext().getResources().getColor(R.color.red));
    }


    @NonNull
    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        // Captured before convertView is reassigned, so it is true only for views inflated in this
        // call.
        final boolean first = convertView == null;
        PhoneNumberViewHolder holder;
        if (convertView == null) {
            convertView =
                    LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.profile_number_item, parent, false);
            holder = new PhoneNumberViewHolder(convertView, phoneNumberActionListener);
            convertView.setTag(holder);
        } else {
            holder = (PhoneNumberViewHolder) convertView.getTag();
        }
        final ContactNumber contactNumber = getItem(position);
        holder.contactNumber = contactNumber;
        // Set to the raw number first and then overwritten below; when formatNumber returns null,
        // the raw number is kept.
        holder.numberText.setText(contactNumber.getPhoneNumber());
        String formatedPhoneNumber = SesPlusUtils.formatNumber(contactNumber.getPhoneNumber());
        if (formatedPhoneNumber == null) {
            holder.numberText.setText(contactNumber.getPhoneNumber());
        } else {
            holder.numberText.setText(formatedPhoneNumber);
        }
        // Only position 0 is bound as expanded, and the content description names the action a tap
        // would take: collapse for an expanded row, expand otherwise.
        boolean isExpanded = position == 0;
        holder.expanded = isExpanded;
        int contentDescriptionRedId =
                isExpanded
                        ? R.string.collapse_content_text
                        : R.string.expand_content_text;
        holder.expandButton.setContentDescription(getContext().getString(contentDescriptionRedId));
        // Triggers the expand button's click handling on every bind, after expanded has been set
        // for this row.
        holder.expandButton.performClick();

        if (contactNumber.isSpamFromServiceCall()) {
            setAsSpam(holder);
        } else if (AppContainer.getInstance().getPreferences().getBoolean(holder.numberText.getText().toString(), false) || isSpamNumber(holder.numberText.getText().toString())) {
            setAsSpam(holder);
        } else {
            holder.typeText.setText(contactNumber.getNumberTypeNameResource());
            holder.typeText.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
        }

        if (first) {
            // Attached only for newly inflated views. The number is read from the tag when the
            // click happens, so a recycled view reports whatever number it currently shows.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CallManager.getInstance().handleNumberLongClick(getContext(), ((PhoneNumberViewHolder) v.getTag()).contactNumber.getPhoneNumber());
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        return convertView;
    }
}
