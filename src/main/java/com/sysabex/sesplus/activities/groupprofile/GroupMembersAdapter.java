/*
 * Supplies the rows of a group's member list. Each row inflates its own layout once and keeps the
 * name and number views in a holder stored as the row's tag. It fills them from the contact's name
 * and selected number, or puts the number alone in the name slot when the name is empty. The
 * constructor also creates a content observer bound to this adapter, which the owning screen
 * registers and unregisters through the getter.
 */
package com.sysabex.sesplus.activities.groupprofile;

import androidx.annotation.NonNull;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.util.SesplusTextView;

import unnamed.AdapterContentObserver;
import unnamed.SesPlusUtils;
import unnamed.ViewHolder;

/**
 * Custom {@link ArrayAdapter} backing the list of
 * group members of the selected group.
 */
public class GroupMembersAdapter extends ArrayAdapter<ContactAndSelectedNumber> {

	/**
	 * Used only to get the inflater for new rows in getView.
	 */
	private Context mContext;
	/**
	 * Created in the constructor with a Handler on the constructing thread's looper; handed out so
	 * the owner can register it for change notifications and unregister it later.
	 */
	private AdapterContentObserver adapterContentObserver;
	
	public AdapterContentObserver getAdapterContentObserver() {
		return adapterContentObserver;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            - valid context used to inflate the rows
	 */
	public GroupMembersAdapter(Context context) {
		// The built-in simple layout only satisfies the superclass constructor; getView below
		// inflates its own member row layout instead.
		super(context, android.R.layout.simple_list_item_1);

		this.mContext = context;
		adapterContentObserver = new AdapterContentObserver(new Handler(), this);
	}

	@Override
	@NonNull
	public View getView(int position, View convertView, @NonNull ViewGroup parent)
	{
		ViewHolder viewHolder;

		// A recycled row already carries its holder in the tag, so findViewById runs only once per
		// inflated row; attachToRoot is false because the list attaches the returned view itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_profile_members_list_item, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.nameView = (SesplusTextView) convertView.findViewById(R.id.group_profile_members_list_item_name_stv);
			viewHolder.numberView = (SesplusTextView) convertView.findViewById(R.id.group_profile_members_list_item_number_stv);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// fetch entry
		ContactAndSelectedNumber entry = getItem(position);

		// Each branch sets the number view's visibility explicitly, because a recycled row may
		// still be hidden or shown from its previous entry. Example: a contact with name "" and
		// number 5551234 shows the formatted number as the name with no second line.
		if ((entry.getContact().getName()).isEmpty()){
			viewHolder.nameView.setText(SesPlusUtils.formatNumber(entry.getSelectedNumber()));
			viewHolder.numberView.setVisibility(View.GONE);
		}else {
			viewHolder.nameView.setText(entry.getContact().getName());
			String formatted = SesPlusUtils.formatNumber(entry.getSelectedNumber());
			// formatNumber can return null here, in which case the raw selected number is shown
			// unformatted.
			if (formatted == null) {
				viewHolder.numberView.setText(entry.getSelectedNumber());
			} else {
				viewHolder.numberView.setText(formatted);
			}

			viewHolder.numberView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
