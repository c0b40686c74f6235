package unnamed;

/**
 * What the main screen offers the fragments of its tabs: its content height and control of the
 * bottom navigation.
 */
public interface MainActivityCallbacks {
    /**
     * The height of the activity's content view; 0 until it has been laid out.
     */
    int getContentHeight();

    void showBottomNavigation();

    void hideBottomNavigation();

    void collapseBottomNavigation();

    void expandBottomNavigation();
}
