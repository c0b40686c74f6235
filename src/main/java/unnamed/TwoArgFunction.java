package unnamed;

/**
 * A function taking two arguments.
 */
public interface TwoArgFunction<P1, P2, R> extends Function<R> {
    /**
     * Applies the function to both arguments and returns the result.
     */
    R invoke(P1 p1, P2 p2);
}
