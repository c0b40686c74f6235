/*
 * Turns a list of contacts into one flat list of rows for a list view, with a header row holding
 * the uppercased first letter before the first contact of each letter. setData keeps its own copy
 * of the full list and rebuilds the rows from it. The filter picks contacts from that copy and
 * rebuilds the rows from the subset, so filtering never changes the copy. Both paths clear mItems
 * and mHeaderCharIndex before calling process, which only appends. The letters, in first-seen
 * order, back the fast-scroll sections, and mHeaderCharIndex maps each letter to the row of its
 * header.
 */
package com.sysabex.sesplus.activities.main.contactlist.people.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysabex.sesplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ContactModel;

/**
 * An adapter that groups data into
 * sections of headers and items based on a starting character.
 */
public class ContactPeopleAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    /**
     * Rows actually shown, as header and contact items in display order; the positions passed to
     * getItem, getView and getItemId index into this list.
     */
    private ArrayList<ListItem> mItems;
    /**
     * Unfiltered contacts from the last setData call; the filter always searches this list, never
     * mItems.
     */
    private ArrayList<ContactModel> mOriginalItems;
    /**
     * Maintain an index of the starting position of
     * each of the header items.
     */
    private HashMap<String, Integer> mHeaderCharIndex = new HashMap<>();
    private LayoutInflater mInflater;
    /**
     * Letters in the order their headers were created; getPositionForSection indexes into it, and
     * it stays null until the first process call.
     */
    private Object[] sections;
    private SparseIntArray section;

    public ContactPeopleAdapter(LayoutInflater inflater) {
        super();
        mOriginalItems = new ArrayList<>();
        mItems = new ArrayList<>();
        section = new SparseIntArray();
        mInflater = inflater;
    }

    /**
     * Appends rows for the given contacts, which should already be ordered by name. A contact
     * whose letter already has a header gets no new one and is simply appended, so unordered input
     * would place it under another letter's header. Every display name must be non-empty, because
     * substring(0, 1) throws on an empty string.
     */
    private void process(ArrayList<ContactModel> sorted) {
        ArrayList<Object> sectionList = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            ContactModel contact = sorted.get(i);
            String ss = contact.getDisplayName();
            String sss = ss.substring(0, 1);
            // Uppercasing with a fixed locale makes 'a' and 'A' share one header whatever the
            // device language is.
            sss = sss.toUpperCase(Locale.US);
            Integer index = mHeaderCharIndex.get(sss);
            if (index == null) {
                // i counts the contacts before this one and the map size counts the headers
                // already inserted, so their sum is the row the new header takes. For Anna, Alex,
                // Ben: header A goes to row 0 (0 + 0), Anna to 1 and Alex to 2; Ben then has i = 2
                // with one header so far, so header B lands at 3 and Ben at 4.
                mHeaderCharIndex.put(sss, i + mHeaderCharIndex.size());
                sectionList.add(sss);
                mItems.add(new HeaderItem(sss));
                section.put(mItems.size(), mHeaderCharIndex.size());
            }
            mItems.add(new ContactItem(contact.getId(), contact.getDisplayName()));
            section.put(mItems.size(), mHeaderCharIndex.size());
        }

        sections = sectionList.toArray();
    }

    @Override
    public long getItemId(int position) {
        // Header rows, and contacts whose id was null, report 0 as their id.
        ListItem item = mItems.get(position);
        if (item instanceof ContactItem) {
            ContactItem contactItem = (ContactItem) item;
            if (contactItem.itemId != null) {
                return contactItem.itemId;
            }
        }
        return 0;
    }

    /**
     * Sets the provided data as this adapter's core
     * made up of header and list items.
     *
     * @param data list of objects to populate list items
     */
    public void setData(ArrayList<ContactModel> data) {
        // Copies the elements so that later changes to the caller's list do not alter the base the
        // filter searches.
        mOriginalItems.clear();
        mOriginalItems.addAll(data);
        // Cleared first because process only appends rows and skips any letter it already finds in
        // the index.
        mHeaderCharIndex.clear();
        mItems.clear();
        process(mOriginalItems);
        notifyDataSetChanged();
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
    public Filter getFilter() {
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalItems.size();
                    results.values = mOriginalItems;
                    return results;
                } else {
                    // Splits on runs of whitespace or non-breaking spaces, so 'jo  sm' gives the
                    // tokens 'jo' and 'sm'. A leading space yields an empty first token, which
                    // every name contains.
                    String[] strArr = constraint.toString().split("[\\s\\xA0]+");
                    Boolean[] isNumericArr = new Boolean[strArr.length];
                    int i = 0;
                    for (String str : strArr) {
                        isNumericArr[i] = isNumeric(str);
                        i++;
                    }
                    ArrayList<ContactModel> filteredList = new ArrayList<>();
                    for (ContactModel item : mOriginalItems) {
                        boolean matches = true;
                        // A contact is kept only if each token, lowercased the same way as the
                        // name, occurs somewhere in the display name, so 'jo sm' matches 'John
                        // Smith' but not 'John Doe'.
                        for (int x = 0; x < strArr.length; x++) {
                            String token = strArr[x].toLowerCase(Locale.ENGLISH);
                            if (isNumericArr[x]) {
                                if (!item.getDisplayName().toLowerCase(Locale.ENGLISH).contains(token))
                                    matches = false;
                            } else {
                                if (!item.getDisplayName().toLowerCase(Locale.ENGLISH).contains(token))
                                    matches = false;
                            }
                        }
                        if (matches)
                            filteredList.add(item);
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                    return results;
                }
            }


            @Override
            public void publishResults(CharSequence constraint, FilterResults filterResult) {
                ArrayList<ContactModel> filteredList = (ArrayList<ContactModel>) filterResult.values;
                mHeaderCharIndex.clear();
                mItems.clear();
                process(filteredList);
                notifyDataSetChanged();
            }

            // True when the token parses as a double; a null token is caught as
            // NullPointerException and gives false.
            private boolean isNumeric(String strNum) {
                try {
                    Double.parseDouble(strNum);
                } catch (NumberFormatException | NullPointerException nfe) {
                    return false;
                }
                return true;
            }
        };
    }


    @Override
    public int getViewTypeCount() {
        // Two view types, matching TYPE_ITEM 0 and TYPE_HEADER 1, so a recycled view only comes
        // back to an item of the same kind and its ViewHolder tag holds the matching label.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Maps a section index to the row of its header by way of its letter; an index outside
        // sections throws.
        return mHeaderCharIndex.get(sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = mItems.get(position);
        return item.createView(mInflater, convertView, parent);
    }

    /**
     * Stored as the row view's tag so that a reused view gives its label back without another
     * lookup.
     */
    public static class ViewHolder {
        public TextView label;
    }

    /**
     * Base item for an object that has data preceded by a header.
     */
    public abstract class ListItem {
        public int type;

        /**
         * The private constructor keeps subclasses inside this adapter; each subclass constructor
         * sets type.
         */
        private ListItem() {}

        public abstract View createView(LayoutInflater inflater, View convertView, ViewGroup parent);
    }

    /**
     * Header item specifically denoting to display a section indexing
     * the data that follows it.
     */
    public class HeaderItem extends ListItem {
        public String header;

        public HeaderItem(String value) {
            header = value;
            type = TYPE_HEADER;
        }

        @Override
        public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_header_new_contacts, parent, false);
                holder.label = view.findViewById(R.id.item_header_new_contacts_title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.label.setText(header);
            return view;
        }
    }

    /**
     * Data item related to a corresponding char,
     * usually occurs after the right header.
     */
    public class ContactItem extends ListItem {
        public String name;
        public Long itemId;

        public ContactItem(Integer id, String value) {
            name = value;
            type = TYPE_ITEM;
            // A null id stays null, which makes getItemId fall back to 0.
            itemId = id != null ? id.longValue() : null;
        }

        @Override
        public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_new_contacts, parent, false);
                holder.label = view.findViewById(R.id.item_new_contacts_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.label.setText(name);
            return view;
        }
    }
}
