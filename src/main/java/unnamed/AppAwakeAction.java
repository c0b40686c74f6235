package unnamed;

/**
 * The actions the server can return from the app-awake call (AppAwakeResponseBean.action).
 * getValue() is the text the server sends.
 */
public enum AppAwakeAction {
    /** The registration is no longer valid: the app restarts to register again. */
    REREGISTER("REREGISTER"),
    /** The push configuration changed: a new push token is requested. */
    UPDATE_CONFIG("UPDATE_CONFIG"),
    /** The client configuration changed: it is fetched again in the background. */
    RETRIEVE_CONFIG("RETRIEVE_CONFIG");

    private final String value;

    AppAwakeAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
