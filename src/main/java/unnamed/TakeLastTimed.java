/*
 * Buffers each upstream item with a scheduler timestamp and trims the buffer as items arrive,
 * keeping those newer than the time window and at most count of them. It replays what remains when
 * the source ends. Timestamps and values sit in one queue as alternating entries. onError and
 * onComplete both call drain, and the AtomicBoolean base lets only drain or dispose claim the
 * queue, whichever comes first.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Emits, once the source terminates, the items that arrived within the last time window, bounded by count.
 * @param <T> the value type of the sequence
 */
public final class TakeLastTimed<T> extends AbstractUpstreamObservable<T, T> {
    public final long count;
    public final long time;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final int bufferSize;
    public final boolean delayError;

    public TakeLastTimed(Observable2<T> source, long count, long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.count = count;
        this.time = time;
        this.unit = unit;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer2<? super T> t) {
        // Each subscriber gets its own observer and buffer.
        source.subscribe(new TakeLastTimedObserver<T>(t, count, time, unit, scheduler, bufferSize, delayError));
    }

    public static final class TakeLastTimedObserver<T> extends AtomicBoolean implements Observer2<T>, Disposable {
        public static final long serialVersionUID = -5677354903406201275L;

        public final Observer2<? super T> downstream;
        public final long count;
        public final long time;
        public final TimeUnit unit;
        public final Scheduler scheduler;
        /**
         * Alternates a timestamp entry and its value, so every item takes two slots.
         */
        public final LinkedArrayQueue<Object> queue;
        public final boolean delayError;

        public Disposable upstream;

        /**
         * Written before drain runs and read only inside drain.
         */
        public Throwable error;

        /**
         * Set only by dispose; drain stops emitting once it turns true.
         */
        public volatile boolean done;

        public TakeLastTimedObserver(Observer2<? super T> actual, long count, long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
            this.downstream = actual;
            this.count = count;
            this.time = time;
            this.unit = unit;
            this.scheduler = scheduler;
            this.queue = new LinkedArrayQueue<Object>(bufferSize);
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            LinkedArrayQueue<Object> q = queue;

            long now = scheduler.now(unit);
            long time = this.time;
            long count = this.count;

            // A count of Long.MAX_VALUE turns off the size bound, leaving only the time bound.
            boolean unbounded = count == Long.MAX_VALUE;

            q.offer(now, t);

            while (!q.isEmpty()) {
                long ts = (Long) q.peek();
                // Drops the oldest pair while it is outside the window or more than count pairs
                // remain; size >> 1 counts pairs. With time 5 and now 12, a pair stamped 7 goes,
                // since 7 <= 7, and one stamped 8 stays.
                if (ts <= now - time || (!unbounded && (q.size() >> 1) > count)) {
                    q.poll(); // the timestamp
                    q.poll(); // the value
                } else {
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            drain();
        }

        @Override
        public void onComplete() {
            drain();
        }

        public void drain() {
            // Only the first caller of drain or dispose gets past this, so items go downstream at
            // most once.
            if (!compareAndSet(false, true)) {
                return;
            }

            Observer2<? super T> a = downstream;
            LinkedArrayQueue<Object> q = queue;
            boolean delayError = this.delayError;

            for (;;) {
                if (done) {
                    break;
                }

                // Without delayError, an error discards the buffered items and is sent at once.
                if (!delayError) {
                    Throwable ex = error;
                    if (ex != null) {
                        q.clear();
                        a.onError(ex);
                        return;
                    }
                }

                Object ts = q.poll();
                boolean empty = ts == null;

                if (empty) {
                    Throwable ex = error;
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    return;
                }

                Object value = q.poll();

                long current = scheduler.now(unit);

                // Each item is checked against the window again at emit time, so items that aged
                // out since arriving are skipped; with delayError the error follows the surviving
                // items.
                if ((Long)ts >= current - time) {
                    a.onNext((T)value);
                }
            }

            q.clear();
        }

        @Override
        public void dispose() {
            // Disposing clears the buffer unless drain has already claimed it.
            if (!done) {
                done = true;
                upstream.dispose();

                if (compareAndSet(false, true)) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return done;
        }
    }
}
