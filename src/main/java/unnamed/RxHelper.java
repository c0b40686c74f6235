package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Small Rx helpers shared by the presenters.
 */
public final class RxHelper {

    private RxHelper() {
    }

    /**
     * Runs the upstream on the io scheduler and delivers its items on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Disposes the container unless it is null or already disposed.
     */
    public static void dispose(CompositeDisposable disposables) {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
