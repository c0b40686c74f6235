package com.sysabex.sesplus.fts;

/**
 * Runs the file transfers of chat messages, one per packet id.
 */
public interface ITaskManagerService {

    /** Starts, or starts again, the transfer of the message with this packet id. */
    void continueFtsTask(String packetID);

    void cancelFtsTask(String packetID);

    /** Cancels every transfer. */
    void killAll();

    boolean hasActiveTasks();
}
