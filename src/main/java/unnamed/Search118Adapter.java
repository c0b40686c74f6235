/*
 * Shows Search118Contact rows in a RecyclerView, each with name, phone and address text. It
 * reports taps by pushing the tapped contact into a PublishSubject the caller supplies. The list
 * is kept by reference, and setContacts swaps it without redrawing, so callers follow it with
 * refresh.
 */
package unnamed;

import io.reactivex.subjects.PublishSubject;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.Search118Contact;

import java.util.List;

public class Search118Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Search118Contact> contacts;

    public Context context;
    public PublishSubject<Search118Contact> onItemClickPublisher;


    public Search118Adapter(Context context, List<Search118Contact> contacts, PublishSubject<Search118Contact> onItemClickPublisher) {
        this.context = context;
        this.contacts = contacts;
        this.onItemClickPublisher = onItemClickPublisher;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false takes layout params from the RecyclerView but
        // leaves attaching the row to it.
        View root = LayoutInflater.from(context).inflate(R.layout.item_fragment_search_118_list, parent, false);
        return new Search118ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Search118ViewHolder) {

            // The lambda captures this contact, so a tap sends the contact bound at that moment,
            // and each rebind replaces the listener.
            Search118Contact contact = contacts.get(position);
            ((Search118ViewHolder) holder).nameView.setText(contact.getName());
            ((Search118ViewHolder) holder).numberView.setText(contact.getPhone());
            ((Search118ViewHolder) holder).addressView.setText(contact.getAddress());
            ((Search118ViewHolder) holder).itemView.setOnClickListener(view -> onItemClick(contact, view));

        }

    }

    private void onItemClick(Search118Contact contact, View view) {

        // Subscribers get the contact on the thread that handled the click, Android's main thread.
        onItemClickPublisher.onNext(contact);

    }

    /**
     * Redraws every row from the current list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setContacts(List<Search118Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so after setContacts it reflects the new list even
        // before refresh.
        return contacts.size();
    }

    public class Search118ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView numberView;
        public TextView addressView;

        /**
         * Looks up the three text views once per holder, so binding only sets text.
         */
        public Search118ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_fragment_search_118_list_name);
            numberView = itemView.findViewById(R.id.item_fragment_search_118_list_number);
            addressView = itemView.findViewById(R.id.item_fragment_search_118_list_address);
        }
    }
}
