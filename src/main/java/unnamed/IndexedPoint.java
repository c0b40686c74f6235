/*
 * Immutable x and y float coordinates tagged with an int index.
 */
package unnamed;

public class IndexedPoint {

    public final int index;
    public final float x;
    public final float y;

    public IndexedPoint(int index, float x, float y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }
}
