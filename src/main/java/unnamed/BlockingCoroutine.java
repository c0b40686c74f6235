/*
 * Blocks the calling thread until this coroutine is done, then unwraps its final state.
 * joinBlocking parks in a loop, using the optional eventLoop's j1() value as the park time. h0
 * unparks blockedThread from other threads. When j3.b() returns an object, that object's methods
 * are called in place of LockSupport parking and unparking. j3.b() is read again at each use.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

@dd7("SMAP\nBuilders.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Builders.kt\nkotlinx/coroutines/BlockingCoroutine\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,102:1\n1#2:103\n*E\n")
public final class BlockingCoroutine<T> extends u0<T> {
    /**
     * The thread that h0 unparks; h0 does nothing when it runs on this thread itself.
     */
    @jz4
    public final Thread blockedThread;
    /**
     * May be null; then the park time is Long.MAX_VALUE and the a1/P0 calls around the loop are
     * skipped.
     */
    @e35
    public final sy1 eventLoop;

    public BlockingCoroutine(@jz4 d61 callingContext, @jz4 Thread blockedThread, @e35 sy1 eventLoop) {
        super(callingContext, true, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    /**
     * Throws any Throwable, checked or not, unwrapped: the cast to T is erased, so the original
     * exception leaves unchanged. The RuntimeException return type lets callers write throw
     * rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Parks the current thread until this coroutine completes, then returns its result
     * or throws its failure.
     */
    public final T joinBlocking() {
        try {
            // d() here pairs with h() in the outer finally, so h() runs even when the loop throws.
            i3 timeSource = j3.b();
            if (timeSource != null) {
                timeSource.d();
            }

            try {
                sy1 eventLoop = this.eventLoop;
                if (eventLoop != null) {
                    // Paired with P0 in the inner finally, so every exit from the parking loop,
                    // normal or by exception, makes the closing call.
                    sy1.a1(eventLoop, false, 1, null);
                }

                parking:
                try {
                    // Thread.interrupted clears the flag as it checks it; an interrupt ends the
                    // loop and reaches the InterruptedException below instead of the labeled
                    // break.
                    while (!Thread.interrupted()) {
                        long parkNanos;
                        eventLoop = this.eventLoop;
                        if (eventLoop != null) {
                            parkNanos = eventLoop.j1();
                        } else {
                            parkNanos = Long.MAX_VALUE;
                        }

                        // Checked after parkNanos is read and before each park; true leaves
                        // through the labeled break, skipping the interrupt path.
                        if (this.l()) {
                            break parking;
                        }

                        ib8 result;
                        timeSource = j3.b();
                        if (timeSource != null) {
                            // result stays non-null on this branch, so LockSupport.parkNanos below
                            // is skipped.
                            timeSource.c(this, parkNanos);
                            result = ib8.a;
                        } else {
                            result = null;
                        }

                        if (result == null) {
                            // parkNanos can return early or spuriously; the loop re-checks l()
                            // each time, so a wake-up with l() still false just parks again.
                            LockSupport.parkNanos(this, parkNanos);
                        }
                    }

                    InterruptedException interrupted = new InterruptedException();
                    // The exception is passed to k0 before this method throws it.
                    k0(interrupted);
                    throw interrupted;
                } finally {
                    eventLoop = this.eventLoop;
                    if (eventLoop != null) {
                        sy1.P0(eventLoop, false, 1, null);
                    }

                }

            } finally {
                timeSource = j3.b();
                if (timeSource != null) {
                    timeSource.h();
                }

            }

            // The state from R0() is unwrapped by vn3.h. A uu0 state holds a Throwable in field a,
            // which is thrown; any other state is returned cast to T.
            Object finalState = vn3.h(this.R0());
            uu0 exception = finalState instanceof uu0 ? (uu0) finalState : null;
            if (exception != null) {
                throw exception.a;
            } else {
                return (T) finalState;
            }
        } catch (Throwable throwable) {
            // Every throwable, including the InterruptedException and uu0.a, goes through rethrow,
            // so checked exceptions leave undeclared.
            throw rethrow(throwable);
        }
    }

    // Wakes the blocked thread unless this is called from it.
    @Override
    public void h0(@e35 Object state) {
        // The state argument is not used. Unparking happens only when ij3.g returns false for the
        // current thread and blockedThread.
        if (!ij3.g(Thread.currentThread(), this.blockedThread)) {
            Thread thread = this.blockedThread;
            i3 timeSource = j3.b();
            ib8 result;
            if (timeSource != null) {
                // When present, g replaces LockSupport.unpark, matching the c call that replaces
                // parking in joinBlocking.
                timeSource.g(thread);
                result = ib8.a;
            } else {
                result = null;
            }

            if (result == null) {
                LockSupport.unpark(thread);
            }

        }
    }

    @Override
    public boolean X0() {
        return true;
    }
}
