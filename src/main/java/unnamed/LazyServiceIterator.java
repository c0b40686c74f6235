/*
 * Iterates the providers of a service through ServiceLoader. hasNext fetches one provider ahead
 * and holds it in next until next() hands it out. A provider whose loading fails with a
 * SecurityException cause is skipped, and the loop moves on to the following one; any other
 * configuration error propagates. The one-argument constructor loads through the system class
 * loader.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

public class LazyServiceIterator<E> implements Iterator<E> {
    /**
     * Buffered provider. Null means nothing is buffered, so repeated hasNext calls do not advance
     * the underlying iterator.
     */
    public E next;
    public final Iterator<E> iterator;
    public final Class<E> serviceClass;

    public LazyServiceIterator(Class<E> serviceClass) {
        this(serviceClass, ClassLoader.getSystemClassLoader());
    }

    @Override
    public boolean hasNext() {
        while (next == null) {
            try {
                if (iterator.hasNext()) {
                    next = iterator.next();
                } else {
                    return false;
                }
            } catch (ServiceConfigurationError e) {
                // Providers that cannot be loaded because of a security restriction are skipped
                if (!(e.getCause() instanceof SecurityException)) {
                    throw e;
                }
            }
        }
        return true;
    }

    @Override
    public E next() {
        // next works without a prior hasNext call because hasNext fills the buffer; clearing the
        // buffer afterwards lets the following call fetch a fresh provider.
        if (!hasNext()) {
            throw new NoSuchElementException("No more elements for service " + serviceClass.getName());
        }
        E result = next;
        next = null;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("service=" + serviceClass.getName());
    }

    public LazyServiceIterator(Class<E> serviceClass, ClassLoader loader) {
        this.serviceClass = serviceClass;
        // ServiceLoader instantiates providers only as its iterator advances, so configuration
        // errors surface in hasNext rather than here.
        this.iterator = ServiceLoader.load(serviceClass, loader).iterator();
    }
}
