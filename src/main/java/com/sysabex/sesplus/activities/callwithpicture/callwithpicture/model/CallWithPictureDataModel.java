package com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model;

import java.io.Serializable;

/**
 * What the picture-call screen is opened with: the contact's name and number, the picture path
 * (a local file path or a remote url) and which of the two the path is.
 */
public class CallWithPictureDataModel implements Serializable {
    private final String name;
    private final String phoneNumber;
    private final String path;
    private final ImageSourceType sourceType;

    public CallWithPictureDataModel(String name, String phoneNumber, String path, ImageSourceType sourceType) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.path = path;
        this.sourceType = sourceType;
    }

    /**
     * The text shown over the picture: the contact's name.
     */
    public String getMessage() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPath() {
        return path;
    }

    public ImageSourceType getSourceType() {
        return sourceType;
    }
}
