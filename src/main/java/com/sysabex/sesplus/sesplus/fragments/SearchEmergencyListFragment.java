/*
 * Builds the emergency contact list once in onCreate from two parallel string arrays and shows it
 * in a RecyclerView. The adapter is attached in onActivityCreated, after onCreateView has found
 * the list view. Tapping a row passes that row's Contact through ContactClickListener to the
 * host's callEmergencyContact.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;
import unnamed.MainEventListener;

/**
 * Lists emergency numbers built from resource arrays. The host activity must implement
 * MainEventListener, because onAttach casts the context to it.
 */
public class SearchEmergencyListFragment extends Fragment {
    /**
     * Filled in onCreate, before any view exists; the adapter reads this list directly for its
     * count and rows.
     */
    private List<Contact> mEmergencyContacts;
    private MainEventListener itemClickListener;

    private RecyclerView listView;

    /**
     * An inner class, so it reads mEmergencyContacts from the enclosing fragment instead of
     * holding its own copy.
     */
    class EmergencyContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {
        /**
         * The row listener for this adapter, separate from the fragment's field of the same name.
         */
        private final ContactClickListener itemClickListener;

        EmergencyContactAdapter(ContactClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            bindContact(holder, position);
        }

        @Override
        public int getItemCount() {
            return mEmergencyContacts.size();
        }

        public ContactViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View contactView = inflater.inflate(R.layout.item_emergency_contact, parent, false);
            return new ContactViewHolder(contactView);
        }

        public void bindContact(ContactViewHolder viewHolder, int position) {
            // The position indexes the same list whose size getItemCount reports.
            Contact contact = mEmergencyContacts.get(position);

            viewHolder.nameText.setText(contact.getName());
            viewHolder.numberText.setText(contact.getFirstNumber());
            viewHolder.bind(contact, itemClickListener);
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView numberText;

        ContactViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.emergencyContactItemNameTextView);
            numberText = itemView.findViewById(R.id.emergencyContactItemNumberTextView);
        }

        public void bind(Contact contact, ContactClickListener itemClickListener) {
            // Set on every bind, so a recycled row replaces the previous contact's listener.
            itemView.setOnClickListener(v -> itemClickListener.onItemClick(contact));
        }
    }

    /**
     * Keeps the adapter free of MainEventListener; onActivityCreated supplies a lambda that
     * bridges the two.
     */
    interface ContactClickListener {
        public void onItemClick(Contact contact);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.itemClickListener = (MainEventListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fillEmergencyContacts();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_emergency_list, container, false);

        listView = view.findViewById(R.id.searchEmergencyListView);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lambda reads itemClickListener at click time, and onAttach has set it by then.
        EmergencyContactAdapter adapter = new EmergencyContactAdapter(contact -> itemClickListener.callEmergencyContact(contact));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
    }

    private void fillEmergencyContacts() {
        mEmergencyContacts = new ArrayList<>();
        Resources resources = getResources();
        String[] names = resources.getStringArray(R.array.emergency_call_names);
        String[] numbers = resources.getStringArray(R.array.emergency_call_numbers);

        // Names and numbers are paired by index: names[1] goes with numbers[1]. The loop runs over
        // the names array, so the numbers array needs at least as many entries.
        for (int i = 0; i < names.length; ++i) {
            // Every contact gets the same fixed constructor values and two empty strings; its
            // single number is added on the next line.
            Contact contact = new Contact(4, -150, names[i], "", "");
            contact.addNumber(numbers[i]);
            mEmergencyContacts.add(contact);
        }
    }
}
