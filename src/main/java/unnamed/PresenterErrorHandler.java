package unnamed;

import org.apache.log4j.Logger;

/**
 * Default error handling of the presenters: the error is logged under the presenter's class.
 */
public final class PresenterErrorHandler {

    private PresenterErrorHandler() {
    }

    public static void handle(BasePresenter presenter, Throwable error) {
        Logger.getLogger(presenter.getClass()).error("Presenter error", error);
    }
}
