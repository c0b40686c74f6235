/*
 * Models a class-file EnclosingMethod attribute: it holds an enclosing class reference and an
 * optional method reference, turns each into a constant-pool index in resolve, and writes the two
 * indices as unsigned shorts, with zero for a missing method.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * EnclosingMethod attribute referring to the enclosing class and, if present, the enclosing method.
 */
public class EnclosingMethodAttribute extends zn {
    public final e70 enclosingClass;
    public final y70 enclosingMethod;
    public int classIndex;
    public int methodIndex;

    public EnclosingMethodAttribute(e70 enclosingClass, y70 enclosingMethod) {
        // The superclass gets the static constantPool, so setConstantPool must be called before
        // any instance is built.
        super(constantPool);
        this.enclosingClass = enclosingClass;
        this.enclosingMethod = enclosingMethod;
    }

    @Override
    public im0[] getReferences() {
        if (enclosingMethod != null) {
            return new im0[]{
                constantPool,
                enclosingClass,
                enclosingMethod
            };
        } else {
            return new im0[]{
                constantPool,
                enclosingClass
            };
        }
    }

    @Override
    public void resolve(gm0 cpg) {
        super.resolve(cpg);
        // d runs on each reference before cpg is asked for its index.
        enclosingClass.d(cpg);
        classIndex = cpg.i(enclosingClass);
        if (enclosingMethod != null) {
            enclosingMethod.d(cpg);
            methodIndex = cpg.i(enclosingMethod);
        } else {
            methodIndex = 0;
        }
    }

    @Override
    public int getLength() {
        // Two 2-byte indices, four bytes in all, the same count write emits.
        return 2 + 2;
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        dos.writeShort(classIndex);
        dos.writeShort(methodIndex);
    }

    public static void setConstantPool(e80 constantPool) {
        EnclosingMethodAttribute.constantPool = constantPool;
    }

    public static e80 constantPool;

    @Override
    public String toString() {
        return "EnclosingMethod";
    }
}
