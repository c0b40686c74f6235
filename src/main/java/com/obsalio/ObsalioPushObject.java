package com.obsalio;

import android.os.Bundle;

/**
 * An Obsalio push as received: the raw payload under the "_nm" key and the sender it came from.
 */
public class ObsalioPushObject {

    public static final String KEY_PUSH_DATA = "_nm";

    private final String data;
    private final String from;

    public ObsalioPushObject(String from, Bundle bundle) {
        this.from = from;
        this.data = bundle == null ? null : bundle.getString(KEY_PUSH_DATA);
    }

    public String getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }
}
