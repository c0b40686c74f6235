/*
 * Shows premium service offers as cards in a RecyclerView. setSpecialOffers replaces the whole
 * list. Each card shows the name, the preview text or description, and the price, and a tap passes
 * that card's PremiumServiceItem to the listener given at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesFragment;
import com.sysabex.sesplus.imos.response.PremiumServiceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator's offers on the special features tab, one card each; a tap picks the offer.
 */
public final class SpecialOffersAdapter extends RecyclerView.Adapter<SpecialOffersAdapter.OfferViewHolder> {
    private final LayoutInflater inflater;
    private final SpecialFeaturesFragment.SpecialOffersClickListener listener;
    /**
     * The adapter's own copy of the offers, so later changes to the caller's list do not reach it.
     */
    private final List<PremiumServiceItem> offers = new ArrayList<>();

    public SpecialOffersAdapter(LayoutInflater inflater, SpecialFeaturesFragment.SpecialOffersClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setSpecialOffers(List<PremiumServiceItem> items) {
        // The list is cleared and then copied, so items must not be null. A full refresh follows
        // because no per-item change is tracked.
        offers.clear();
        offers.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferViewHolder(inflater.inflate(R.layout.item_special_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        final PremiumServiceItem offer = offers.get(position);
        holder.name.setText(offer.getServiceName());
        // The preview text is shown whenever it is not null; the full description is used only for
        // a null preview, so an empty preview shows as empty.
        holder.description.setText(offer.getServicePreviewText() != null ? offer.getServicePreviewText() : offer.getServiceDescription());
        holder.price.setText(offer.getPrice());
        // The listener is set on every bind so that a recycled view reports the offer now bound to
        // it, not the one it first showed.
        holder.itemView.setOnClickListener(view -> listener.onSpecialOfferSelected(offer));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public static final class OfferViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final TextView price;

        OfferViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and then reused across binds.
            name = itemView.findViewById(R.id.txtOfferName);
            description = itemView.findViewById(R.id.txtOfferDescription);
            price = itemView.findViewById(R.id.txtOfferPrice);
        }
    }
}
