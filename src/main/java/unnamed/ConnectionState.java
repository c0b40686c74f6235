package unnamed;

/**
 * State of the chat service's XMPP connection. The ordinal goes out with the
 * ACTION_CONNECTION_STATE_CHANGED broadcast.
 */
public enum ConnectionState {
    OFFLINE,
    CONNECTING,
    ONLINE,
    PUSH_FETCH,
    DISCONNECTING,
    DISCONNECTED,
    RECONNECT_DELAYED
}
