package unnamed;

import com.squareup.picasso.Transformation;

/**
 * A bitmap transformation for contact photos (circle or square crop), usable in any ImageLoader
 * request.
 */
public abstract class ImageTransformation implements Transformation {

    @Override
    public String key() {
        return getClass().getName();
    }
}
