package com.obsalio;

import android.os.Bundle;

/**
 * A parsed push: the sender and the data as a Bundle with a null error, or nulls with the reason.
 */
public interface RemoteMessageResult {
    void onRemoteMessageParsed(String from, Bundle extras, String error);
}
