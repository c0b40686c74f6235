package unnamed;

import com.squareup.picasso.Callback;

/**
 * Told whether an ImageLoader request put its image into the view.
 */
public interface ImageLoadCallback extends Callback {

    @Override
    void onSuccess();

    @Override
    void onError();
}
