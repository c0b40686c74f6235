package com.sysabex.sesplus.activities.main.specialfeatures.picture.model;

/**
 * A tile of the picture list: VISUAL opens the gallery/camera chooser, IMAGE is a predefined
 * picture from the server.
 */
public enum PictureType {
    VISUAL,
    IMAGE
}
