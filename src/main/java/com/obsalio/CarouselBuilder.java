/*
 * Declares building a carousel notification from a push bundle, optionally into a supplied
 * notification builder.
 */
package com.obsalio;

import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

interface CarouselBuilder {

    void build(Bundle obsalioBundle);

    void build(Bundle obsalioBundle, NotificationCompat.Builder notificationBuilder);

}
