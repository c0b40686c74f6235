/*
 * Passes index, name and types to its superclass, reads its value through reader.j(), and reports
 * a fixed length of 10.
 */
package unnamed;

public class TypedValueElement extends hb6 {

    public TypedValueElement(final int index, final String name, final int[] types) {
        super(index, name, types);
    }

    @Override
    public int getValue(final ld5 reader) {
        return reader.j();
    }

    @Override
    public int getLength() {
        return 10;
    }
}
