package com.sysabex.sesplus.fts;

/**
 * One file transfer of a chat message, run on a thread of the task manager; it tells its
 * listener when it is over, whatever the outcome.
 */
public interface IFtsRunnable extends Runnable {

    /** Asks the transfer to stop; it ends as cancelled. */
    void cancel();

    String getPacketId();

    /** The thread running the transfer, null until it starts. */
    Thread getThread();

    void setTaskCompletedListener(ITaskCompletedListener taskCompletedListener);
}
