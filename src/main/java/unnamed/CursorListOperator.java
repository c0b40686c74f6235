/*
 * Turns each query result into a list of mapped rows for a reactive pipeline. apply wraps every
 * downstream observer in its own CursorListObserver, which all share one CursorFunction. The
 * observer reads the whole cursor, maps each row, closes the cursor and emits one List per result.
 * Disposal is checked before reading and again before emitting. Exceptions thrown while reading or
 * mapping go through FatalErrors.throwIfFatal and then to onError.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class CursorListOperator<T> implements ObserverOperator<List<T>, ReactiveSql.QueryResult> {
    public final CursorFunction<Cursor, T> mapper;

    public static final class CursorListObserver<T> extends BaseDisposableObserver<ReactiveSql.QueryResult> {
        public final Observer2<? super List<T>> downstream;
        public final CursorFunction<Cursor, T> cursorMapper;

        public CursorListObserver(Observer2<? super List<T>> downstream, CursorFunction<Cursor, T> cursorMapper) {
            this.downstream = downstream;
            this.cursorMapper = cursorMapper;
        }

        @Override
        public void onStart() {
            this.downstream.onSubscribe(this);
        }

        @Override
        public void onNext(ReactiveSql.QueryResult t) {
            try {
                Cursor cursor = t.getCursor();
                // A null cursor, or an observer that is already disposed, drops the result without
                // emitting anything and without an error.
                if (cursor == null || isDisposed()) {
                    return;
                }
                List<T> list = new ArrayList<>(cursor.getCount());
                // The finally block closes the cursor even when the mapper throws; that exception
                // then reaches the outer catch.
                try {
                    while (cursor.moveToNext()) {
                        list.add(this.cursorMapper.apply(cursor));
                    }
                } finally {
                    cursor.close();
                }
                // If disposal happens while the rows are being mapped, the built list is
                // discarded.
                if (!isDisposed()) {
                    this.downstream.onNext(list);
                }
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                onError(e);
            }
        }

        @Override
        public void onError(Throwable t) {
            // After disposal, errors go to ErrorHooks instead of downstream, so a cancelled
            // subscriber never receives them.
            if (isDisposed()) {
                ErrorHooks.onError(t);
            } else {
                this.downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!isDisposed()) {
                this.downstream.onComplete();
            }
        }
    }

    public CursorListOperator(CursorFunction<Cursor, T> mapper) {
        this.mapper = mapper;
    }

    @Override
    public Observer2<? super ReactiveSql.QueryResult> apply(Observer2<? super List<T>> downstream) {
        return new CursorListObserver<>(downstream, this.mapper);
    }
}
