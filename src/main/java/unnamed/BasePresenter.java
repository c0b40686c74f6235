package unnamed;

/**
 * The presenter side of a screen's contract: the view is attached first, then onStart runs when
 * the view is created and onDestroy when it goes away.
 */
public interface BasePresenter {
    void attachView(BaseView<?> view);

    void onStart();

    void onDestroy();

    /**
     * Errors the presenter does not handle itself are logged by PresenterErrorHandler.
     */
    default void onError(Throwable error) {
        PresenterErrorHandler.handle(this, error);
    }
}
