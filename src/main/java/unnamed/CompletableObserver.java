/*
 * Callbacks for a subscription handle and a completion or error outcome.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface CompletableObserver {

    void onSubscribe(@NonNull Disposable d);

    void onComplete();

    void onError(@NonNull Throwable e);
}
