package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import java.lang.ref.WeakReference;

/**
 * Runs a contacts query off the main thread and hands the cursor to a listener. The listener is
 * held weakly, so a destroyed screen is not kept alive by a pending query; its cursor is closed.
 */
public class ContactsQueryHandler extends AsyncQueryHandler {

    public interface QueryListener {
        void getCursor(int token, Cursor cursor);
    }

    private final WeakReference<QueryListener> listener;

    public ContactsQueryHandler(ContentResolver contentResolver, QueryListener listener) {
        super(contentResolver);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        QueryListener queryListener = listener.get();
        if (queryListener != null) {
            queryListener.getCursor(token, cursor);
        } else if (cursor != null) {
            cursor.close();
        }
    }
}
