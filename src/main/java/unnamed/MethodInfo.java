/*
 * Member description for a method whose hash code combines the inherited name and descriptor and
 * is cached after the first call.
 */
package unnamed;

import java.util.List;

public class MethodInfo extends MemberInfo {

    public boolean hashCached;
    public int cachedHashCode;

    public final void computeHashCode() {
        hashCached = true;
        // Example: a name hash of 1 and a descriptor hash of 2 give (1 + 31) * 31 + 2 = 994.
        cachedHashCode = (name.hashCode() + 31) * 31 + descriptor.hashCode();
    }

    @Override
    public int hashCode() {
        if (!hashCached) computeHashCode();
        return cachedHashCode;
    }

    public MethodInfo(ConstantPool name, ConstantPool descriptor, long flags, List parameters) {
        super(name, descriptor, flags, parameters);
    }

    @Override
    public String toString() {
        return "Method: " + name + "(" + descriptor + ")";
    }
}
