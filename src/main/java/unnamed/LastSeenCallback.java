package unnamed;

/**
 * Receives the reply to a last-activity query; subclasses read it in onResponse.
 */
public abstract class LastSeenCallback extends IqResponseHandler {
}
