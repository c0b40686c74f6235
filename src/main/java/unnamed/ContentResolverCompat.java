/*
 * Runs a ContentResolver query that can be cancelled through an optional holder. The platform's
 * cancellation exception becomes CancellationException2, and every other exception passes through
 * unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

public final class ContentResolverCompat {

  @RequiresApi(16)
  public static class Api16Impl {

    /**
     * Keeps the query overload that takes a signal behind the API 16 requirement.
     */
    @DoNotInline
    public static Cursor query(
        ContentResolver contentResolver,
        Uri uri,
        String[] projection,
        String selection,
        String[] selectionArgs,
        String sortOrder,
        CancellationSignal cancellationSignal) {
      return contentResolver.query(
          uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }
  }

  @Nullable
  public static Cursor query(
      @NonNull ContentResolver resolver,
      @NonNull Uri uri,
      @Nullable String[] projection,
      @Nullable String selection,
      @Nullable String[] selectionArgs,
      @Nullable String sortOrder,
      @Nullable CancellationHolder cancellationHolder) {
    try {
        CancellationSignal cancellationSignal = null;
        // A null holder queries with no signal. Otherwise the holder's object is cast to
        // CancellationSignal, and a ClassCastException from that cast is rethrown unchanged by the
        // catch below.
        if(cancellationHolder != null)
            cancellationSignal = (CancellationSignal) cancellationHolder.getSignalObject();
     
      return Api16Impl.query(
          resolver, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    } catch (Exception e) {
      if (e instanceof OperationCanceledException) {
        throw new CancellationException2();
      } else {
        throw e;
      }
    }
  }

}
