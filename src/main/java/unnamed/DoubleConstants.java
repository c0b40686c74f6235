package unnamed;

/**
 * Static fields initialise in textual order, and each constant uses the one above, so keep this
 * order. EPSILON is 2^-52, so the roots are 2^-26 and 2^-13 and the inverses 2^26 and 8192.
 */
public final class DoubleConstants {
    @jz4
    public static final DoubleConstants INSTANCE = new DoubleConstants();
    /**
     * The distance from 1.0 to the next larger double.
     */
    @oo3
    public static final double EPSILON = Math.ulp(1.0D);
    /**
     * The square root of [EPSILON]
     */
    @oo3
    public static final double SQRT_EPSILON = Math.sqrt(DoubleConstants.EPSILON);
    /**
     * The fourth root of [EPSILON]
     */
    @oo3
    public static final double FOURTH_ROOT_EPSILON = Math.sqrt(DoubleConstants.SQRT_EPSILON);
    /**
     * The square root of 1 / [EPSILON]
     */
    @oo3
    public static final double INV_SQRT_EPSILON = 1.0D / DoubleConstants.SQRT_EPSILON;
    /**
     * The fourth root of 1 / [EPSILON]
     */
    @oo3
    public static final double INV_FOURTH_ROOT_EPSILON = 1.0D / DoubleConstants.FOURTH_ROOT_EPSILON;
    /**
     * The logarithm of 2.
     */
    @oo3
    public static final double LN_2 = Math.log(2.0D);
}
