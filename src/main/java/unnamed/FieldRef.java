/*
 * Models a class-file constant-pool field reference: a class constant paired with a name-and-type
 * constant. Equality and the cached hash depend only on those two, so equal references collapse in
 * hash-based collections. resolveConstants must run against the target pool before writeBody,
 * because writeBody emits the two indexes that resolveConstants looks up.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public class FieldRef extends ConstantEntry {

    public ObjectType classInfo;
    public final NameAndType nameAndType;

    /**
     * Both indexes stay 0 until resolveConstants sets them; transient keeps them out of Java
     * serialization.
     */
    public transient int classIndex, nameAndTypeIndex;

    /**
     * hashValue is meaningful only once hashCached is true; hashCode fills it on first use through
     * computeHash.
     */
    public int hashValue;
    public boolean hashCached;

    public FieldRef(final ObjectType classInfo, final NameAndType nameAndType, final int comesFrom) {
        // 9 is the class-file tag of a field reference constant
        super((byte) 9, comesFrom);
        this.classInfo = classInfo;
        this.nameAndType = nameAndType;

    }

    @Override
    public void resolveConstants(ConstantPool constantPool) {
        super.resolveConstants(constantPool);
        nameAndTypeIndex = constantPool.indexOf(nameAndType);
        classIndex = constantPool.indexOf(classInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FieldRef other = (FieldRef) obj;
        if (classInfo == null) {
            if (other.classInfo != null)
                return false;
        } else if (!classInfo.equals(other.classInfo))
            return false;
        if (nameAndType == null) {
            if (other.nameAndType != null)
                return false;
        } else if (!nameAndType.equals(other.nameAndType))
            return false;
        return true;
    }

    @Override
    public void writeBody(DataOutputStream s) throws IOException {
        // Each index is written as two big-endian bytes; writeShort keeps only the low 16 bits, so
        // an index of 65536 would be written as 0.
        s.writeShort(classIndex);
        s.writeShort(nameAndTypeIndex);
    }

    @Override
    public int hashCode() {
        if (!hashCached) {
            computeHash();
        }
        return hashValue;
    }

    public final void computeHash() {
        hashCached = true;
        final int prime = 31;
        int result = 1;
        result = prime * result + ((classInfo == null) ? 0 : classInfo.hashCode());
        result = prime * result + ((nameAndType == null) ? 0 : nameAndType.hashCode());
        hashValue = result;
    }

    @Override
    public PoolItem[] getChildren() {
        // The class constant comes first, then the name-and-type constant, matching the order used
        // by resolveConstants and writeBody.
        return new PoolItem[] { classInfo, nameAndType };
    }

    @Override
    public String toString() {
        return "FieldRef: " + classInfo + "#" + nameAndType;
    }
}
