/*
 * Exposes a ReadWriteProperty as a cancellable, fusible stream. collect, getCachedValues and
 * getValue pass straight to the wrapped delegate, while fuse hands this wrapper to StreamFusion
 * together with the scope, code and overflow policy.
 */
package unnamed;

import java.util.List;

public final class FlowDelegate<T> implements ReadWriteProperty<T>, CancellableStream<T>, FusibleStream<T> {
    public final ReadWriteProperty<T> delegate;
    @NotNullArgument
    public final JobHandle context;

    public FlowDelegate(@NonNull ReadWriteProperty<? extends T> delegate, @NotNullArgument JobHandle context) {
        this.context = context;
        // Unchecked cast that widens the delegate's element type from ? extends T to T.
        this.delegate = (ReadWriteProperty<T>) delegate;
    }

    @Override
    @NotNullArgument
    public Object collect(@NonNull StreamCollector<? super T> collector, @NonNull Continuation<?> continuation) {
        return delegate.collect(collector,continuation);
    }

    @Override
    @NonNull
    public List<T> getCachedValues() {
        return delegate.getCachedValues();
    }

    @Override
    @NonNull
    public DataFlow<T> fuse(@NonNull ExecutionContext scope, int code,@NonNull OverflowPolicy overflow) {
        // Passes this rather than delegate, so the fused flow wraps this wrapper.
        return StreamFusion.fuse(this,scope,code,overflow);
    }

    @Override
    public T getValue() {
        return delegate.getValue();
    }
}
