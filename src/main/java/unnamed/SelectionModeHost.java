package unnamed;

/** The screen around a recents page, told when the page enters or leaves delete mode. */
public interface SelectionModeHost {
    void onSelectionModeStarted();

    void onSelectionModeEnded();
}
