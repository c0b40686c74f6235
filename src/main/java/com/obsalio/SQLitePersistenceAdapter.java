/*
 * Persists StorageObject instances in one SQLite table as JSON text plus the concrete class name,
 * and reads them back. The public methods only queue work on a single background thread, so
 * fetches, saves and removals run one at a time in call order against the one database handle
 * opened in the constructor. Fetching rebuilds each row through Gson from its stored class name
 * and sets the row id as the object's storage id. Saving writes a new row, records its id on the
 * object, and deletes the rows named by the object's contained ids in the same transaction.
 */
package com.obsalio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
class SQLitePersistenceAdapter implements PersistenceAdapter {

    private final SQLiteDatabase database;
    /**
     * A single worker thread serializes every database access, so a save queued before a fetch is
     * visible to that fetch.
     */
    private final ExecutorService executorService;
    private final Gson gson;

    @Inject
    SQLitePersistenceAdapter(Context context, @Named("gsonForStorage") Gson gson) {
        // Opened once here; the helper falls back to a readable handle if opening for writing
        // throws.
        database = new SQLiteHelper(context).getWritableDatabase();
        executorService = Executors.newSingleThreadExecutor();
        this.gson = gson;
    }

    @Override
    public void fetchObjects(final OnFetchCompletedListener listener) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // The listener runs on the worker thread, not the caller's, and receives null when
                // the query itself failed.
                listener.onFetchCompleted(fetchObjectsInDatabase());
            }
        };
        executorService.execute(task);
    }

    @Override
    public void saveObject(final StorageObject object) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                insertObjectToDatabase(object);
            }
        };
        executorService.execute(task);
    }

    @Override
    public void removeObject(final StorageObject object) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                removeObjectFromDatabase(object);
            }
        };
        executorService.execute(task);
    }

    private List<StorageObject> fetchObjectsInDatabase() {
        try {
            List<StorageObject> listCopy = new ArrayList<>();
            // Columns come back in table order: 0 is the id, 1 the JSON data, 2 the class name, as
            // used below.
            Cursor cursor = database.query(SQLiteHelper.TABLE_REQUESTS, null, null, null, null, null, null);
            // On an empty table isAfterLast is already true, so the loop is skipped and an empty
            // list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String className = cursor.getString(2);
                try {
                    // The stored class name selects the concrete type for Gson; the cast throws if
                    // that class is not a StorageObject.
                    StorageObject object = (StorageObject) gson.fromJson(cursor.getString(1), Class.forName(className));
                    object.setStorageId(cursor.getInt(0));
                    listCopy.add(object);
                } catch (Exception e) {
                } catch (Error e) {
                    // An Exception only skips the row and leaves it stored, while an Error deletes
                    // the row by id and logs its data.
                    removeObjectFromDatabase(Integer.valueOf(cursor.getInt(0)));
                    Obsalio.logger().d("Fetch \"" + cursor.getString(2) + "\" object failed with data \n" + cursor.getString(1));
                }
                cursor.moveToNext();
            }
            cursor.close();
            return listCopy;
        } catch (Exception e) {
            Obsalio.logger().d("Fetch query failed.");
        } catch (Error e) {
            Obsalio.logger().d("GSON.fromJson() error occured!! Reason :: Android OS.");
        }
        return null;
    }

    private boolean insertObjectToDatabase(StorageObject object) {
        // A storage id of -1 marks an object not yet stored; any other id returns false without
        // inserting.
        if (object.getStorageId() != -1L)
            return false;
        try {
            String jsonObject = gson.toJson(object);
            // The insert and the deletions of contained rows share one transaction so they commit
            // or roll back together.
            database.beginTransactionNonExclusive();
            ContentValues cv = new ContentValues(2);
            cv.put(SQLiteHelper.COLUMN_DATA, jsonObject);
            cv.put(SQLiteHelper.COLUMN_CLASS_NAME, object.getClass().getName());
            // The insert returns -1 on failure, otherwise the new row id, which becomes the
            // object's storage id.
            long createdId = database.insert(SQLiteHelper.TABLE_REQUESTS, null, cv);
            if (createdId == -1) {
                database.endTransaction();
                return false;
            } else
                object.setStorageId(createdId);
            // Commits only if every contained id is deleted: ids [4,7] with both rows present
            // delete 2 and commit; with only row 4 present the count is 1, so the insert rolls
            // back.
            List<Long> containedIds = object.getContainedIds();
            if (containedIds == null || containedIds.size() <= 0) {
                database.setTransactionSuccessful();
            }
            else if (removeObjectsFromDatabaseViaIdList(containedIds)) {
                database.setTransactionSuccessful();
            }
            else {
                // The row was rolled back, so the object is marked unsaved again.
                object.setStorageId(-1L);
                database.endTransaction();
                return false;
            }
            // Commits if setTransactionSuccessful was called above, otherwise rolls back.
            database.endTransaction();
        } catch (Exception e) {
            Obsalio.logger().d("Insert object failed.");
        } catch (Error error) {
            Obsalio.logger().d("Insert object failed.");
        }
        return true;
    }

    private boolean removeObjectFromDatabase(StorageObject object) {
        try {
            String where = SQLiteHelper.COLUMN_ID + "=" + object.getStorageId();
            boolean result = database.delete(SQLiteHelper.TABLE_REQUESTS, where, null) > 0;
            return result;
        } catch (Exception e) {
            Obsalio.logger().d("Delete object failed.");
        }
        return false;
    }

    private boolean removeObjectsFromDatabaseViaIdList(List<Long> ids) {
        try {
            String where = SQLiteHelper.COLUMN_ID + " IN " + prepareIdSet(ids);
            // Success needs the delete count to equal the list size, so duplicates fail: [5,5]
            // builds IN (5,5), deletes one row, and 1 is not 2.
            boolean result = database.delete(SQLiteHelper.TABLE_REQUESTS, where, null) == ids.size();
            return result;
        } catch (Exception e) {
            Obsalio.logger().d("Delete object list failed.");
        }
        return false;
    }

    /**
     * Same as the object version but takes the row id directly, as fetching has no object for a
     * row that failed to load.
     */
    private boolean removeObjectFromDatabase(Integer objectId) {
        try {
            String where = SQLiteHelper.COLUMN_ID + "=" + objectId;
            boolean result = database.delete(SQLiteHelper.TABLE_REQUESTS, where, null) > 0;
            return result;
        } catch (Exception e) {
            Obsalio.logger().d("Delete object failed.");
        }
        return false;
    }

    /**
     * Builds an SQL id list: [3,8] gives "(3,8)"; null or empty gives "()".
     */
    String prepareIdSet(List<Long> ids) {
        if (ids == null || ids.size() == 0)
            return "()";
        final StringBuilder idSetBuilder = new StringBuilder();
        idSetBuilder.append('(');
        for (Long id : ids) {
            idSetBuilder.append(id);
            idSetBuilder.append(',');
        }
        // Drops the trailing comma left after the last id.
        idSetBuilder.setLength(idSetBuilder.length() - 1);
        idSetBuilder.append(')');
        return idSetBuilder.toString();
    }

    static class SQLiteHelper extends SQLiteOpenHelper {

        public static final String TABLE_REQUESTS = "requests";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_DATA = "data";
        public static final String COLUMN_CLASS_NAME = "class_name";

        private static final String DATABASE_NAME = "obsalio.db";
        private static final int DATABASE_VERSION = 1;
        /**
         * Column order here fixes the cursor indices 0, 1 and 2 read when fetching.
         */
        private static final String DATABASE_CREATE = "create table "
                + TABLE_REQUESTS + " (" + COLUMN_ID + " integer primary key autoincrement, "
                + COLUMN_DATA + " text not null, " + COLUMN_CLASS_NAME + " text not null);";

        public SQLiteHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            try {
                return super.getWritableDatabase();
            } catch (Exception e) {
                Obsalio.logger().d("Open database failed.");
                // Falls back to a read-only handle so construction does not throw when opening for
                // writing fails.
                return super.getReadableDatabase();
            }
        }
    }
}
