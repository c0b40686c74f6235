package unnamed;

/**
 * What a presenter does with an error it does not handle itself: it is logged.
 */
public final class BasePresenterDefaults {
    private BasePresenterDefaults() {
    }

    public static void onError(BasePresenter presenter, Throwable throwable) {
        AppLog.logError(presenter.getClass().getSimpleName(), throwable);
    }
}
