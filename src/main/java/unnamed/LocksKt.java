/*
 * Runs a supplied action while holding a plain lock, or the read lock or write lock of a
 * ReentrantReadWriteLock, and returns the action's result. Each variant unlocks in a finally
 * block, so a throwing action still releases the lock. The te3 calls bracket each unlock.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@dd7("SMAP\nLocks.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Locks.kt\nkotlin/concurrent/LocksKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,74:1\n1#2:75\n*E\n")
public final class LocksKt {
    @we3
    public static final <T> T withLock(Lock lock, pt2<? extends T> action) {
        ij3.p(lock, "<this>");
        ij3.p(action, "action");
        lock.lock();
        try {
            return action.invoke();
        } finally {
            te3.d(1);
            lock.unlock();
            te3.c(1);
        }
    }

    @we3
    public static final <T> T withReadLock(ReentrantReadWriteLock reentrantReadWriteLock, pt2<? extends T> action) {
        ij3.p(reentrantReadWriteLock, "<this>");
        ij3.p(action, "action");
        ReentrantReadWriteLock.ReadLock readLock = reentrantReadWriteLock.readLock();
        readLock.lock();
        try {
            return action.invoke();
        } finally {
            te3.d(1);
            readLock.unlock();
            te3.c(1);
        }
    }

    @we3
    public static final <T> T withWriteLock(ReentrantReadWriteLock reentrantReadWriteLock, pt2<? extends T> action) {
        int readCount;
        ij3.p(reentrantReadWriteLock, "<this>");
        ij3.p(action, "action");
        ReentrantReadWriteLock.ReadLock readLock = reentrantReadWriteLock.readLock();
        // A ReentrantReadWriteLock cannot upgrade a read hold to the write lock, so a thread
        // holding reads would block forever in writeLock.lock(). If the thread already holds the
        // write lock, re-entry is allowed and no read holds are dropped. Example: two read holds
        // and no write hold give readCount 2, so the thread unlocks twice, writes, then relocks
        // twice.
        if (reentrantReadWriteLock.getWriteHoldCount() == 0) {
            readCount = reentrantReadWriteLock.getReadHoldCount();
        } else {
            readCount = 0;
        }
        // Read holds are released before taking the write lock and restored afterwards.
        for (int i = 0; i < readCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = reentrantReadWriteLock.writeLock();
        writeLock.lock();
        try {
            return action.invoke();
        } finally {
            te3.d(1);
            // Reads are taken back before the write lock is released, so the thread keeps holding
            // the lock throughout and no other writer can slip in.
            for (int i = 0; i < readCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
            te3.c(1);
        }
    }
}
