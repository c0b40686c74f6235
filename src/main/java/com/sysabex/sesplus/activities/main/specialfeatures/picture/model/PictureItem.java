package com.sysabex.sesplus.activities.main.specialfeatures.picture.model;

import com.sysabex.sesplus.imos.dto.PredefinedImageModel;

/**
 * One tile of the picture list; image is set only for IMAGE tiles.
 */
public class PictureItem {
    private final PictureType type;
    private final PredefinedImageModel image;

    public PictureItem(PictureType type, PredefinedImageModel image) {
        this.type = type;
        this.image = image;
    }

    public PictureItem(PictureType type) {
        this(type, null);
    }

    public PictureType getType() {
        return type;
    }

    public PredefinedImageModel getImage() {
        return image;
    }
}
