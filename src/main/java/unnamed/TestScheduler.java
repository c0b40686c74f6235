package unnamed;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Scheduler that runs actions on the current thread only when the time is advanced via
 * {@link #advanceTimeBy(long, TimeUnit)} or {@link #advanceTimeTo(long, TimeUnit)} or
 * {@link #triggerActions()} methods.
 */
public final class TestScheduler extends Scheduler {
    /**
     * Ordered by TimedRunnable.compareTo: earliest due time first, and equal times in scheduling
     * order.
     */
    public final Queue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>(11);
    /**
     * Virtual clock in nanoseconds. It starts at 0 unless the constructor is given an initial
     * time.
     */
    public volatile long time;

    public TestScheduler() {
    }

    /**
     * Constructor with specified initial virtual time.
     * @param delayTime delay time
     * @param unit the virtual time unit of the delayTime
     */
    public TestScheduler(long delayTime, TimeUnit unit) {
        time = unit.toNanos(delayTime);
    }

    @NonNull
    @Override
    public Scheduler.Worker createWorker() {
        return new TestWorker();
    }

    @Override
    public long now(@NonNull TimeUnit unit) {
        return unit.convert(time, TimeUnit.NANOSECONDS);
    }

    /**
     * Moves the Scheduler's clock forward by a specified amount of time.
     *
     * @param delayTime
     *          the amount of time to move the Scheduler's clock forward
     * @param unit
     *          the units of time that {@code delayTime} is expressed in
     */
    public void advanceTimeBy(long delayTime, TimeUnit unit) {
        // Target is relative to the current clock. For example, at 1_000 ns, advancing by 2
        // microseconds runs actions due up to 3_000 ns.
        advanceTimeTo(time + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }
    /**
     * Moves the Scheduler's clock to a particular moment in time.
     *
     * @param delayTime
     *          the point in time to move the Scheduler's clock to
     * @param unit
     *          the units of time that {@code delayTime} is expressed in
     */
    public void advanceTimeTo(long delayTime, TimeUnit unit) {
        long targetTime = unit.toNanos(delayTime);
        triggerActionsUntil(targetTime);
    }

    /** Starts processing events in order. */
    public void triggerActions() {
        // Runs actions due at or before the current time without moving the clock forward.
        triggerActionsUntil(time);
    }

    /**
     * Runs every queued action due at or before targetTime, then leaves the clock at targetTime.
     * Actions queued during a run are picked up by this same loop if they are due by then.
     */
    public final void triggerActionsUntil(long targetTime) {
        TimedRunnable current;
        while ((current = queue.peek()) != null) {
            long scheduledTime = current.time;
            if (scheduledTime > targetTime) {
                break;
            }
            // if scheduledTime is 0, then the time shouldn't progress
            time = scheduledTime == 0 ? time : scheduledTime;
            // The action is dequeued before it runs, so one that throws is not run again by the
            // next trigger.
            queue.remove(current);

            // Only execute if the Worker is still subscribed
            // without this, unsubscribing a worker doesn't really stop its tasks from executing
            if (!current.worker.disposed) {
                current.runnable.run();
            }
        }
        // then the time can advance to targetTime
        time = targetTime;
    }

    public final class TestWorker extends Scheduler.Worker {
        public volatile boolean disposed;

        @NonNull
        @Override
        public Disposable schedule(@NonNull Runnable action, long delayTime, @NonNull TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // The due time is absolute: the current clock plus the delay in nanoseconds. seqNumber
            // is shared by all workers of this scheduler.
            TimedRunnable timedAction = new TimedRunnable(this, time + unit.toNanos(delayTime), action, seqNumber++);
            queue.add(timedAction);

            // Disposing the handle removes the action from the queue. An action that has already
            // run is unaffected.
            return Disposables.fromRunnable(new QueueRemove(timedAction));
        }
        @NonNull
        @Override
        public Disposable schedule(@NonNull Runnable action) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // Time 0 sorts ahead of any action with a positive due time, so immediate actions run
            // first.
            TimedRunnable timedAction = new TimedRunnable(this, 0, action, seqNumber++);
            queue.add(timedAction);

            return Disposables.fromRunnable(new QueueRemove(timedAction));
        }
        @Override
        public long now(@NonNull TimeUnit unit) {
            return TestScheduler.this.now(unit);
        }
        @Override
        public void dispose() {
            // Pending actions stay queued. triggerActionsUntil skips them when it reaches them.
            disposed = true;
        }
        @Override
        public boolean isDisposed() {
            return disposed;
        }
        public final class QueueRemove implements Runnable {
            public final TimedRunnable timedAction;

            public QueueRemove(TimedRunnable timedAction) {
                this.timedAction = timedAction;
            }

            @Override
            public void run() {
                queue.remove(timedAction);
            }
        }
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final long time;
        public final Runnable runnable;
        public final TestWorker worker;
        public final long count;

        public TimedRunnable(TestWorker worker, long time, Runnable action, long count) {
            this.time = time;
            this.runnable = action;
            this.worker = worker;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // Equal due times fall back to the sequence count, so same-time actions run first-in,
            // first-out.
            return time == o.time ? ObjectHelper.compare(count, o.count) : ObjectHelper.compare(time, o.time);
        }

        @Override
        public String toString() {
            return String.format("TimedRunnable(time = %d, run = %s)", time, runnable.toString());
        }
    }
    public long seqNumber;
}
