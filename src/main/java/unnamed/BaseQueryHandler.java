package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * An AsyncQueryHandler whose finished queries arrive at onQueryResult. Tokens a subclass does
 * not handle there can be passed on to onCursorQueryComplete, which closes the cursor unless
 * overridden.
 */
public abstract class BaseQueryHandler extends AsyncQueryHandler {

    public BaseQueryHandler(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        onQueryResult(token, cookie, cursor);
    }

    public abstract void onQueryResult(int token, Object cookie, Cursor cursor);

    public void onCursorQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
