package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * This class represents an Exceptions attribute, i.e., the exceptions
 * a method may throw.
 */
public class ExceptionsAttribute extends zn {


    /**
     * Shared by all instances. The constructor passes whatever it holds at that moment, so
     * setConstantPool must come first.
     */
    public static e80 constantPool;

    /**
     * Table of indices of all of the thrown exceptions in the
     * constant pool.
     */
    public transient int[] exceptionIndexTable;

    /**
     * Exceptions in the `throws' statement.
     */
    public final e70[] exceptionTypes;

    public ExceptionsAttribute(e70[] exceptionTypes) {
        super(constantPool);
        this.exceptionTypes = exceptionTypes;
    }

    /**
     * Same result as Arrays.hashCode: null gives 0, an empty array gives 1, and [a] gives 31 +
     * a.hashCode().
     */
    public static int arrayHash(Object[] arr) {
        if (arr == null) return 0;
        int arrayHash = 1;

        for (int t = 0; t < arr.length; ++t) {
            Object element = arr[t];
            arrayHash = arrayHash * 31 + ((element == null) ? 0 : element.hashCode());
        }

        return arrayHash;
    }

    /**
     * Returns the thrown exception types, followed by the entry from {@code f()}.
     */
    @Override
    public im0[] b() {
        // One slot per exception type plus a final slot for f().
        im0[] deps = new im0[exceptionTypes.length + 1];

        for (int i = 0; i < exceptionTypes.length; i++) {
            deps[i] = exceptionTypes[i];
        }
        deps[exceptionTypes.length] = f();

        return deps;
    }

    @Override
    public void d(gm0 cpg) {
        super.d(cpg);

        // The table is rebuilt on every call and stays null until this runs, so d must precede k.
        exceptionIndexTable = new int[exceptionTypes.length];

        for (int i = 0; i < exceptionTypes.length; i++) {
            exceptionTypes[i].d(cpg);
            exceptionIndexTable[i] = cpg.i(exceptionTypes[i]);
        }
    }

    /**
     * @return true, if o is equal to `this' object
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        // Exact class match, so instances of a subclass never equal this class.
        if (getClass() != o.getClass()) return false;

        ExceptionsAttribute other = (ExceptionsAttribute) o;
        // Element-wise and order-sensitive.
        if (!Arrays.equals(exceptionTypes, other.exceptionTypes)) return false;

        return true;
    }

    /**
     * @return hash code for object
     */
    @Override
    public int hashCode() {
        int hc = super.hashCode();
        hc *= 31;

        return hc + arrayHash(this.exceptionTypes);
    }

    /**
     * Return a string representation listing the exception types.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("Exceptions: ");

        for (int i = 0; i < exceptionTypes.length; i++) {
            buf.append(exceptionTypes[i]).append(' ');
        }

        return buf.toString();
    }

    public static void setConstantPool(e80 constantPool) {
        ExceptionsAttribute.constantPool = constantPool;
    }

    @Override
    public int g() {
        // 2 bytes for the count plus 2 per index, matching what k writes. Three exceptions give 8
        // bytes.
        return 2 + 2 * exceptionTypes.length;
    }

    @Override
    public void k(DataOutputStream dos) throws IOException {
        // writeShort keeps only the low 16 bits of each value.
        dos.writeShort(exceptionIndexTable.length);
        for (int i = 0; i < exceptionIndexTable.length; i++) {
            dos.writeShort(exceptionIndexTable[i]);
        }
    }
}
