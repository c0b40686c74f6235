/*
 * Functional interface combining six typed arguments into one R, possibly throwing.
 */
package unnamed;

public interface qu2<T1, T2, T3, T4, T5, T6, R> {
    @ry4
    R a(@ry4 T1 t1, @ry4 T2 t2, @ry4 T3 t3, @ry4 T4 t4, @ry4 T5 t5, @ry4 T6 t6) throws Exception;
}
