package unnamed;

/**
 * Result of saving a notification preference on the chat server.
 */
public interface PreferenceCallback {

    void onSuccess();

    void onFailure(Exception exception);
}
