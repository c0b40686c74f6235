package unnamed;

/**
 * Callbacks for a source that ends in completion or an error; no values are delivered.
 */
public interface CompletableObserver {

    void onSubscribe(@NonNullParam Disposable d);

    void onComplete();

    void onError(@NonNullParam Throwable e);
}
