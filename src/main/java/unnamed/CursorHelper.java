package unnamed;

import android.database.Cursor;

/**
 * Null-safe cursor steps: a null cursor has no rows and needs no closing.
 */
public final class CursorHelper {

    private CursorHelper() {
    }

    public static boolean moveToNext(Cursor cursor) {
        return cursor != null && cursor.moveToNext();
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
