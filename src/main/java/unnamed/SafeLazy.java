/*
 * Computes a value on the first getValue call and caches it. Readers see the cached value through
 * the volatile field b. Racing threads may each run the initializer, but only the first to swap b
 * away from the uninitialized sentinel through the field updater publishes its result and clears
 * the initializer. Every other thread returns that winner's value.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy<T> implements Lazy<T>, Serializable {
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NotNullArgument
    public volatile Function0<? extends T> initializer;
    // Holds the computed value; the field name is looked up by valueUpdater.
    @NotNullArgument
    public volatile Object b;
    @NonNull
    public final Object lock;

    public SafeLazy(@NonNull Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        this.b = uninitializedValue;
        this.lock = uninitializedValue;
    }

    @Override
    public T getValue() {
        Object value = this.b;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (value != uninitializedValue)
            return (T)value;

        // A null initializer means another thread already won the swap, so b is read instead.
        Function0<? extends T> initializerLocal = this.initializer;
        if (initializerLocal != null) {
            Object newValue = initializerLocal.invoke();

            // compareAndSet succeeds only while b still holds the sentinel, so a thread that loses
            // the race discards its own newValue.
            if(valueUpdater.compareAndSet(this, uninitializedValue, newValue)) {
                this.initializer = null;
                return (T) newValue;
            }
        }

        return (T) this.b;
    }

    public final Object toSerializedLazy() {
        return new SerializedLazy(getValue());
    }

    @Override
    public boolean isInitialized() {
        return this.b != UninitializedValue.INSTANCE;
    }

    @NonNull
    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * Static, so one updater serves every instance; it needs b to be a volatile Object field.
     */
    @SuppressWarnings("unchecked")
    public static final AtomicReferenceFieldUpdater<SafeLazy<?>, Object> valueUpdater = AtomicReferenceFieldUpdater.newUpdater(
            (Class<SafeLazy<?>>) (Class<?>) SafeLazy.class,
            Object.class,
            "b"
    );

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
