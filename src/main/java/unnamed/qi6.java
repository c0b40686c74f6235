package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that holds a single upstream resource and a set of added resources,
 * all disposed together.
 *
 * @param <T> the type of the notified items.
 */
public abstract class qi6<T> implements da7<T>, on1 {

    /**
     * The active subscription.
     */
    public final AtomicReference<on1> upstream = new AtomicReference<>();

    /**
     * Resources from add; they are disposed only when disposing upstream returns true.
     */
    public final y04 disposables = new y04();

    /**
     * Called once the single upstream resource is set via {@link #onSubscribe(on1)}.
     */
    public void onStart() {
    }

    /**
     * Adds the given resource, to be disposed together with this observer.
     *
     * @param resource the resource to add
     */
    public final void add(@ry4 on1 resource) {
        // Null is rejected here, before anything is stored.
        u45.g(resource, "resource is null");
        disposables.a(resource);
    }

    @Override
    public final void onSubscribe(@ry4 on1 d) {
        // onStart runs only when bw1.c accepts d for upstream.
        if (bw1.c(upstream, d, getClass())) {
            onStart();
        }
    }

    /**
     * Disposes the upstream and, if that succeeded, the added resources.
     */
    @Override
    public final void dispose() {
        if (tn1.dispose(upstream)) {
            disposables.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        // Reads upstream alone; the added resources do not affect the result.
        return tn1.isDisposed(upstream.get());
    }
}
