/*
 * Backs the search result list. items holds the contacts, and loadMoreEnabled adds one footer
 * position after them that shows a progress bar. setItems and addItems change items without
 * notifying the RecyclerView, so the caller has to call a notify method after them. enableLoadMore
 * and disableLoadMore notify the footer change themselves. Each bound row publishes its contact to
 * clickPublisher when tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.sesplus.contact.entity.SearchContact;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * Rows of the contact search: name and phone of each result, with a progress row at the end while
 * more pages can be loaded. A tapped row is published to the click subject.
 */
public class SearchContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    private final PublishSubject<SearchContact> clickPublisher;
    private final List<SearchContact> items;
    private boolean loadMoreEnabled;

    public SearchContactsAdapter(Context context, PublishSubject<SearchContact> clickPublisher, List<SearchContact> items) {
        this.context = context;
        this.clickPublisher = clickPublisher;
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
    }

    public void setItems(List<SearchContact> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void addItems(List<SearchContact> moreItems) {
        if (moreItems != null) {
            items.addAll(moreItems);
        }
    }

    public void enableLoadMore() {
        if (!loadMoreEnabled) {
            loadMoreEnabled = true;
            // The footer sits at index items.size(), right after the last contact; with 3 contacts
            // it is inserted at position 3.
            notifyItemInserted(items.size());
        }
    }

    public void disableLoadMore() {
        if (loadMoreEnabled) {
            loadMoreEnabled = false;
            // items.size() still has to equal the footer position here; with 3 contacts the footer
            // is removed from position 3.
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past items.size() is the footer.
        return position < items.size() ? TYPE_ITEM : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LoadingHolder(progressBar);
        }
        // Uses the platform two-line list item; ContactHolder reads its text1 and text2.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (!(holder instanceof ContactHolder)) {
            return;
        }
        final SearchContact contact = items.get(position);
        ContactHolder contactHolder = (ContactHolder) holder;
        contactHolder.nameView.setText(contact.getName());
        // A null phone is shown as empty text, so a recycled row does not keep the phone of an
        // earlier contact.
        contactHolder.phoneView.setText(contact.getPhone() != null ? contact.getPhone() : "");
        // The listener is replaced on each bind, so a recycled view publishes the contact it
        // currently shows.
        contactHolder.itemView.setOnClickListener(v -> clickPublisher.onNext(contact));
    }

    static final class ContactHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView phoneView;

        ContactHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(android.R.id.text1);
            phoneView = itemView.findViewById(android.R.id.text2);
        }
    }

    static final class LoadingHolder extends RecyclerView.ViewHolder {
        LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
