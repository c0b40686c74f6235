/*
 * Bridges IQ replies to an Android Activity: both the error and the packet callback are re-posted
 * to the activity's UI thread, where subclasses receive either the exception or the reply's
 * creation date.
 */
package unnamed;

import android.app.Activity;

import org.jivesoftware.smack.packet.Packet;

public abstract class ActivityCallback extends IqResponseHandler {
    public Activity activity;

    public abstract void onFailure(Exception exception);

    public abstract void onIdReceived(long value);

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Exception exception) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityCallback.this.onFailure(exception);
            }
        });
    }

    @Override
    public void onPacket(final Packet packet) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assumes every reply routed here is a CreationDateIq; any other packet type fails
                // this cast on the UI thread.
                CreationDateIq iq = (CreationDateIq) packet;
                ActivityCallback.this.onIdReceived(iq.getCreationDate());
            }
        });
    }
}
