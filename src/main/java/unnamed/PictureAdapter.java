/*
 * RecyclerView adapter over an internal list of PictureItem that setPictures replaces as a whole.
 * Each item's PictureType ordinal is its view type: VISUAL gets the item_picture_visual layout and
 * every other type gets item_picture. Binding routes taps to the SpecialFeaturesFragment listener.
 * VISUAL rows call onImagesRetry, and other rows load a thumbnail through ImageLoader and report
 * their image through onPictureSelected.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesFragment;
import com.sysabex.sesplus.activities.main.specialfeatures.picture.model.PictureItem;
import com.sysabex.sesplus.activities.main.specialfeatures.picture.model.PictureType;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture tiles of the special features tab. The VISUAL tile opens the gallery/camera
 * chooser; an IMAGE tile shows a predefined picture's thumbnail and picks that picture.
 */
public final class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    private final SpecialFeaturesFragment.PictureClickListener listener;
    private final List<PictureItem> pictures = new ArrayList<>();

    public PictureAdapter(LayoutInflater inflater, ImageLoader imageLoader, SpecialFeaturesFragment.PictureClickListener listener) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    public void setPictures(List<PictureItem> items) {
        pictures.clear();
        pictures.addAll(items);
        // A single full refresh covers the whole swap. A null list throws at addAll after the old
        // items are already cleared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder compares this value with VISUAL's ordinal, so the layout choice
        // depends on both using ordinals.
        return pictures.get(position).getType().ordinal();
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == PictureType.VISUAL.ordinal() ? R.layout.item_picture_visual : R.layout.item_picture;
        return new PictureViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        final PictureItem item = pictures.get(position);
        if (item.getType() == PictureType.VISUAL) {
            holder.itemView.setOnClickListener(view -> listener.onImagesRetry());
        } else {
            // Prefers the thumbnail and falls back to the full image URL; for non-VISUAL items
            // getImage must not return null or this throws.
            String thumbnail = item.getImage().getThumbnail() != null ? item.getImage().getThumbnail() : item.getImage().getUrl();
            // With neither URL no load starts and the ImageView is left as it is.
            if (thumbnail != null) {
                imageLoader.load(thumbnail).centerCrop().into(holder.image);
            }
            holder.itemView.setOnClickListener(view -> listener.onPictureSelected(item.getImage()));
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public static final class PictureViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PictureViewHolder(View itemView) {
            super(itemView);
            // Only non-VISUAL rows use this view while binding.
            image = itemView.findViewById(R.id.imgPicture);
        }
    }
}
