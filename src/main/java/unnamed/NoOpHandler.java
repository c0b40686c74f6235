/*
 * Stateless singleton whose only method ignores both arguments and returns the shared ib8.a value.
 */
package unnamed;

public final class NoOpHandler implements ue2 {
    @jz4
    public static final NoOpHandler INSTANCE;

    @Override
    @e35
    public Object a(@jz4 ye2<?> value, @jz4 w41<? super ib8> continuation) {
        return ib8.a;
    }

    static {
        INSTANCE = new NoOpHandler();
    }
}
