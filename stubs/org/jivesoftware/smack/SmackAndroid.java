// Stand-in for org.jivesoftware.smack.SmackAndroid (aSmack, not served): init(Context) readies Smack on Android.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

    private static SmackAndroid instance;

    private SmackAndroid() {
    }

    /**
     * Loads Smack's configuration and startup classes once; later calls return the same instance.
     */
    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) {
            SmackConfiguration.getVersion();
            instance = new SmackAndroid();
        }
        return instance;
    }
}
