/*
 * Serves picked image files to the app as media content Uris: add stores the file's absolute path
 * in a static list and returns a Uri ending in its 1-based position, and query and openFile turn
 * that last segment back into the file. query answers with one _data column holding the path, or
 * no row, and openFile opens the file read-only; insert, update and delete change nothing. The
 * list is static, so it is shared by every instance of the provider.
 */
package com.sysabex.sesplus.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (authority "media") as a gallery app hands its picks out: each file
 * the host picks gets a content Uri whose _data column is the file's path.
 */
public class HostMediaStore extends ContentProvider {
    /**
     * Id n refers to FILES.get(n - 1).
     */
    static final List<File> FILES = new ArrayList<>();

    static Uri add(File file) {
        FILES.add(file.getAbsoluteFile());
        // The id is the new list size: the first file added gets .../media/1, the second
        // .../media/2.
        return Uri.parse("content://media/external/images/media/" + FILES.size());
    }

    private static File file(Uri uri) throws FileNotFoundException {
        // A non-numeric last segment throws NumberFormatException, which query catches and
        // openFile passes on.
        int id = Integer.parseInt(uri.getLastPathSegment());
        // Ids outside 1 to size throw FileNotFoundException, as a provider does for a missing row.
        if (id < 1 || id > FILES.size()) throw new FileNotFoundException(uri.toString());
        return FILES.get(id - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only the _data column exists, whatever projection is asked for.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        try {
            cursor.addRow(new Object[] {file(uri).getPath()});
        } catch (FileNotFoundException | NumberFormatException ignored) {
            // an unknown Uri has no row
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opened read-only whatever mode the caller asks for.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri reports the wildcard image type, even an unknown one.
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
