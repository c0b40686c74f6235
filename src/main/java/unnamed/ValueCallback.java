package unnamed;

/**
 * Callback that receives a value.
 * @param <S> Type that will be passed to {@link ValueCallback#accept(Object)}.
 */
public interface ValueCallback<S> {
    /**
     * Accepts a value.
     * @param result the value.
     */
    void accept(S result);
}
