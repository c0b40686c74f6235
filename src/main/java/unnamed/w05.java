package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * AndroidX's notification builder under the short names the contact upload and the FTS tasks
 * call it by.
 */
public class w05 {

    public static class g extends NotificationCompat.Builder {

        public g(Context context, String channelId) {
            super(context, channelId);
        }

        public g(Context context) {
            super(context);
        }

        public g P(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public g O(CharSequence text) {
            setContentText(text);
            return this;
        }

        public g t0(int icon) {
            setSmallIcon(icon);
            return this;
        }

        public g l0(int max, int progress, boolean indeterminate) {
            setProgress(max, progress, indeterminate);
            return this;
        }

        public g i0(boolean ongoing) {
            setOngoing(ongoing);
            return this;
        }

        public Notification h() {
            return build();
        }
    }
}
