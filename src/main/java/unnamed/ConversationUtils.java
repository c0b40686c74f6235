/*
 * Deletes stored chat messages by packet id through ChatProvider, optionally removing first the
 * local files their extra_a column points to.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.sesplus.data.ChatProvider;

import java.io.File;

/**
 * Operations on stored chat messages.
 */
public final class ConversationUtils {

    private ConversationUtils() {
    }

    /**
     * Deletes the message with this packet id; with deleteFiles its local media file (extra_a)
     * goes too.
     */
    public static void deletePacket(Context context, String packetId, boolean deleteFiles) {
        // Paths are read before the rows are deleted, because afterwards they could no longer be
        // looked up.
        if (deleteFiles) {
            Cursor cursor = context.getContentResolver().query(ChatProvider.MESSAGES_URI,
                    new String[]{"extra_a"}, "pid = ?", new String[]{packetId}, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && !path.isEmpty()) {
                            File file = new File(path.replace("file://", ""));
                            // Only regular files are deleted: directories and missing paths are
                            // skipped, and delete's result is ignored.
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Removes every row with this pid, whether or not files were deleted.
        context.getContentResolver().delete(ChatProvider.MESSAGES_URI, "pid = ?", new String[]{packetId});
    }
}
