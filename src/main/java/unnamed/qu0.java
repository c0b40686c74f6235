/*
 * Single-method interface mapping an is0 upstream to an hu0 result.
 */
package unnamed;

public interface qu0 {
    @ry4
    hu0 a(@ry4 is0 upstream);
}
