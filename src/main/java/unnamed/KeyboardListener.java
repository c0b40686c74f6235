package unnamed;

/**
 * Implemented by the host activity so that list fragments can report when their search box opens
 * or closes the soft keyboard.
 */
public interface KeyboardListener {

    void onKeyboardOpened();

    void onKeyboardClosed();

    void onKeyboardShown();

    void onKeyboardHidden();
}
