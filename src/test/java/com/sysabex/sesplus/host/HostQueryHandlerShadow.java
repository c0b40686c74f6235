/*
 * Makes AsyncQueryHandler.startQuery run its query through the resolver at once but hand the
 * cursor to onQueryComplete in a later message on the calling thread's looper. The constructor
 * shadow keeps the resolver for startQuery, and onQueryComplete is called by reflection on the
 * real handler object.
 */
package com.sysabex.sesplus.host;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAsyncQueryHandler;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * On Android an AsyncQueryHandler queries on a worker thread and hands the cursor back later on
 * the caller's looper, never inside startQuery; Robolectric's own shadow answers inside it.
 */
@Implements(AsyncQueryHandler.class)
public class HostQueryHandlerShadow extends ShadowAsyncQueryHandler {
    /**
     * The real handler, whose protected onQueryComplete is reached by reflection.
     */
    @RealObject
    private AsyncQueryHandler handler;
    private ContentResolver resolver;

    @Implementation
    @Override
    protected void __constructor__(ContentResolver contentResolver) {
        super.__constructor__(contentResolver);
        // Kept because startQuery needs the resolver the app built the handler with.
        resolver = contentResolver;
    }

    @Implementation
    @Override
    protected void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] args,
            String orderBy) {
        // The query itself runs at once; only its delivery is deferred, so an exception from it is
        // thrown inside startQuery.
        Cursor cursor = resolver.query(uri, projection, selection, args, orderBy);
        // Posting to the caller's own looper means onQueryComplete runs only after the current
        // message, and so after startQuery has returned.
        new Handler(Looper.myLooper()).post(() -> ReflectionHelpers.callInstanceMethod(AsyncQueryHandler.class, handler,
                "onQueryComplete", ClassParameter.from(int.class, token), ClassParameter.from(Object.class, cookie),
                ClassParameter.from(Cursor.class, cursor)));
    }
}
