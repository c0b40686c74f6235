package com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model;

/**
 * Where the picture of a picture call comes from: a file on the device (LOCAL) or a predefined
 * image on the server (REMOTE).
 */
public enum ImageSourceType {
    LOCAL,
    REMOTE
}
