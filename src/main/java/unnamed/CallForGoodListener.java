package unnamed;

/**
 * Told by the Call For Good welcome page once the offer was accepted.
 */
public interface CallForGoodListener {
    void onToneSaved();
}
