/*
 * Abstract immutable collection whose contains, size, isEmpty and isPartialView calls forward to
 * the list returned by delegate(). When serialized, writeReplace substitutes a SerializedForm
 * holding that list. When read back, readResolve returns delegate.asList(), so the deserialized
 * object is that list rather than an instance of this class.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

@CheckReturnValue
@GwtCompatible(emulated = true, serializable = true)
public abstract class SerializedSetView<E> extends ImmutableCollection<E> {
    @GwtIncompatible
    public static class SerializedForm implements Serializable {
        public static final long serialVersionUID = 0L;
        public final ImmutableList<?> delegate;

        public SerializedForm(ImmutableList<?> delegate) {
            this.delegate = delegate;
        }

        public Object readResolve() {
            return this.delegate.asList();
        }
    }

    public abstract ImmutableList<E> delegate();

    @Override
    public boolean contains(@Nullable2 Object object) {
        return delegate().contains(object);
    }

    @Override
    public boolean isPartialView() {
        return delegate().isPartialView();
    }

    @Override
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override
    @GwtIncompatible
    public Object writeReplace() {
        return new SerializedForm(delegate());
    }

    @Override
    public int size() {
        return delegate().size();
    }

    @GwtIncompatible
    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        // Rejects any stream that carries this class directly; only the SerializedForm route is
        // accepted.
        throw new InvalidObjectException("Use SerializedForm");
    }
}
