package com.sysabex.sesplus.fts;

/** Told when the transfer of a message's file is over, done, failed or cancelled. */
public interface ITaskCompletedListener {

    void onTaskCompleted(String packetID);
}
