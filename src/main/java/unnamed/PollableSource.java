package unnamed;

public interface PollableSource<T> extends Pollable<T> {
    /**
     * Polls the next element; the result may be null.
     *
     * @return the next element, or null
     */
    @Override
    @MaybeNull
    public abstract T poll();
}
