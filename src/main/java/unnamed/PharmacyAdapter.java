/*
 * Generic RecyclerView adapter over its own copy of a list. Pharmacy items show their name,
 * address and distance, and any other item shows its string form. A tapped row pushes its item
 * into a PublishSubject. Callers change the list with clear and addAll and must then call
 * notifyChanged, because neither of those notifies the RecyclerView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.imos.dto.ImosPharmacy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * Rows of a place list (pharmacies): name on the first line, address and distance on the second.
 * A tapped row is published to the click subject.
 */
public class PharmacyAdapter<T> extends RecyclerView.Adapter<PharmacyAdapter.PlaceHolder> {

    private final Context context;
    private final List<T> items;
    private final PublishSubject<T> clickPublisher;

    public PharmacyAdapter(Context context, List<T> items, PublishSubject<T> clickPublisher) {
        this.context = context;
        // Copies the list, so later changes to the caller's list do not reach the adapter; a null
        // list throws here.
        this.items = new ArrayList<>(items);
        this.clickPublisher = clickPublisher;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }

    public void addAll(Collection<? extends T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform two-line list row, whose text1 and text2 views PlaceHolder looks up.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new PlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaceHolder holder, int position) {
        final T item = items.get(position);
        if (item instanceof ImosPharmacy) {
            ImosPharmacy pharmacy = (ImosPharmacy) item;
            holder.titleView.setText(pharmacy.getName());
            // Builds the second line: address "Main St" with a distance shown as 1.2 gives "Main
            // St - 1.2", a distance alone gives "1.2", and neither leaves it empty.
            String address = pharmacy.getAddress() != null ? pharmacy.getAddress() : "";
            if (pharmacy.getDistance() != null) {
                address = address.isEmpty() ? String.valueOf(pharmacy.getDistance())
                        : address + " - " + pharmacy.getDistance();
            }
            holder.detailView.setText(address);
        } else {
            // Other item types get String.valueOf(item) and an emptied second line, so a recycled
            // row keeps no old detail text.
            holder.titleView.setText(String.valueOf(item));
            holder.detailView.setText("");
        }
        // The listener captures this position's item; binding again replaces it when the row is
        // recycled.
        holder.itemView.setOnClickListener(v -> clickPublisher.onNext(item));
    }

    static final class PlaceHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView detailView;

        PlaceHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(android.R.id.text1);
            detailView = itemView.findViewById(android.R.id.text2);
        }
    }
}
