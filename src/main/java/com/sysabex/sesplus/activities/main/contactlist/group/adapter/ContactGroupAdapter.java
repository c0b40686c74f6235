/*
 * Turns a flat list of groups into ListView rows, with a letter header before each new initial.
 * setData clears the items and the header index, process walks the groups to build HeaderItem and
 * GroupItem entries, and notifyDataSetChanged redraws the list. Each ListView callback then
 * delegates to the item at that position, which inflates or recycles its own row through a holder
 * kept in the view's tag. Group rows show the avatar through the image loader when a URI exists,
 * and the name's initials otherwise.
 */
package com.sysabex.sesplus.activities.main.contactlist.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.sesplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.CircleCropTransform;
import unnamed.ContactGroupModel;
import unnamed.ImageLoader;

public class ContactGroupAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private LayoutInflater mInflater;
    /**
     * Maps a header letter to the position of its HeaderItem in mItems; process uses it to emit
     * each letter's header only once.
     */
    private HashMap<String, Integer> mHeaderCharIndex = new HashMap<>();
    private ArrayList<ListItem> mItems = new ArrayList<>();
    private ImageLoader mPicasso;


    public ContactGroupAdapter(LayoutInflater layoutInflater, ImageLoader picasso) {
        this.mInflater = layoutInflater;
        this.mPicasso = picasso;
    }

    @Override
    public long getItemId(int position) {
        // Headers and groups with a null id both report 0, which the fragment's click handler
        // treats as no group.
        ListItem listItem = mItems.get(position);
        if (listItem instanceof GroupItem) {
            Long id = ((GroupItem) listItem).itemId;
            if (id != null) return id;
        }
        return 0;
    }

    public void setData(ArrayList<ContactGroupModel> contactGroupModels) {
        // Both collections are reset so that a reload replaces the rows instead of appending to
        // them.
        mHeaderCharIndex.clear();
        mItems.clear();

        process(contactGroupModels);
        notifyDataSetChanged();
    }

    private String extractLetters(String fullname) {
        // Initials are taken from the trimmed name split on single spaces: the first character of
        // the first and last words, joined by a space. "team blue" gives "T B", "family" gives
        // "F", and a null or blank name gives "?".
        String result = "?";
        if (fullname != null && !"".equals(fullname.trim())) {
            fullname = fullname.trim();
            String[] members = fullname.split(" ");
            if (members.length > 1 && members[0] != null && members[0].length() > 0) {
                result = members[0].charAt(0) + " " + members[members.length - 1].charAt(0);
            } else if (members[0] != null && members[0].length() > 0) {
                result = String.valueOf(members[0].charAt(0));
            } else {
                result = "?";
            }
        }
        return result.toUpperCase();
    }

    private void process(ArrayList<ContactGroupModel> contactGroupModels) {
        // Headers come out grouped only when the input is ordered by first letter; a letter
        // already seen gets no second header, so its group sits under whichever header comes
        // before it.
        for (int index = 0; index < contactGroupModels.size(); index++) {
            ContactGroupModel contactGroupModel = contactGroupModels.get(index);
            // Upper-cased in Locale.US so each letter maps to the same key on any device; an empty
            // or null name makes this line throw.
            String headerChar = contactGroupModel.getName().substring(0, 1).toUpperCase(Locale.US);
            if (mHeaderCharIndex.get(headerChar) == null) {
                // Each earlier header pushes the items down by one, so the header's list position
                // is index plus the headers so far. For "Alpha", "Avon", "Beta": the A header
                // lands at 0, and Beta, at index 2 after one header, puts the B header at 3.
                mHeaderCharIndex.put(headerChar, index + mHeaderCharIndex.size());
                mItems.add(new HeaderItem(headerChar));
            }
            mItems.add(new GroupItem(contactGroupModel.getId(), contactGroupModel.getName(), contactGroupModel.getParticipantCount(), contactGroupModel.getAvatarUri()));
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching TYPE_ITEM 0 and TYPE_HEADER 1, so ListView keeps separate recycle
        // pools for headers and groups.
        return 2;
    }

    @Override
    public ListItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).viewType;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        return mItems.get(position).getRowView(mInflater, rowView, parent);
    }

    public abstract class ListItem {
        public int viewType;

        public ListItem() {
        }

        public abstract View getRowView(LayoutInflater inflater, View convertView, ViewGroup parent);
    }

    public class HeaderItem extends ListItem {
        public String headerText;

        public HeaderItem(String header) {
            headerText = header;
            viewType = TYPE_HEADER;
        }

        @Override
        public View getRowView(LayoutInflater inflater, View convertView, ViewGroup parent) {

            HeaderViewHolder holder;
            View grouplistItemRow;
            // ListView reuses rows only within one view type, so a recycled row here carries the
            // HeaderViewHolder set below.
            if (convertView == null) {
                holder = new HeaderViewHolder();
                grouplistItemRow = inflater.inflate(R.layout.item_header_new_contacts, parent, false);
                holder.titleView = (TextView) grouplistItemRow.findViewById(R.id.item_header_new_contacts_title);
                grouplistItemRow.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
                grouplistItemRow = convertView;
            }

            holder.titleView.setText(headerText);
            return grouplistItemRow;

        }
    }

    public class GroupItem extends ListItem {
        public String groupName;
        public Integer participantCount;
        public String avatarUri;
        public Long itemId;

        public GroupItem(Integer groupId, String groupName, Integer participantCount, String avatarUri) {
            this.groupName = groupName;
            this.participantCount = participantCount;
            this.avatarUri = avatarUri;
            viewType = TYPE_ITEM;
            // Widened to long for getItemId; a null id stays null and is reported as 0 there.
            this.itemId = groupId != null ? (long) groupId : null;
        }

        @Override
        public View getRowView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            GroupItemViewHolder holder;
            View contactlistItemRow;
            if (convertView == null) {
                holder = new GroupItemViewHolder();
                contactlistItemRow = inflater.inflate(R.layout.new_contact_list_item, parent, false);
                holder.titleView = (TextView) contactlistItemRow.findViewById(R.id.text1);
                holder.subtitleView = (TextView) contactlistItemRow.findViewById(R.id.text2);
                holder.lettersView = (TextView) contactlistItemRow.findViewById(R.id.ivPhotoLetters);
                holder.imageView = (ImageView) contactlistItemRow.findViewById(R.id.ivPhotoImage);
                contactlistItemRow.setTag(holder);
            } else {
                holder = (GroupItemViewHolder) convertView.getTag();
                contactlistItemRow = convertView;
            }

            holder.titleView.setText(groupName);
            // The participant count fills the placeholder in the string resource.
            holder.subtitleView.setText(contactlistItemRow.getResources().getString(R.string.groupParticipantsText, participantCount));

            // Both branches set both visibilities, since a recycled row may come from a group that
            // used the other display.
            if (avatarUri != null && !avatarUri.isEmpty()) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.lettersView.setVisibility(View.GONE);
                mPicasso.load(avatarUri)
                        .resizeDimen(R.dimen.contacts_grouplist_item_dimen, R.dimen.contacts_grouplist_item_dimen)
                        .centerCrop()
                        .transform(new CircleCropTransform())
                        .into(holder.imageView);
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.lettersView.setVisibility(View.VISIBLE);
                holder.lettersView.setText(extractLetters(groupName));
            }
            return contactlistItemRow;
        }
    }

    public static class HeaderViewHolder {
        public TextView titleView;
    }

    /**
     * Extends the header holder so its titleView is reused for the group name.
     */
    public static class GroupItemViewHolder extends HeaderViewHolder {
        public TextView subtitleView;
        public ImageView imageView;
        public TextView lettersView;
    }
}
