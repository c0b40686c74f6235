package unnamed;

public final class GroupLookupKt {

    /**
     * Returns the group with the given [name] or throws an
     * [UnsupportedOperationException] if the group collection does not support
     * access by name.
     */
    @c87(version = "1.2")
    @e35
    public static final mc4 getGroup(@jz4 nc4 receiver, @jz4 String name) {
        ij3.p(receiver, "<this>");
        ij3.p(name, "name");

        // Name lookup works only when the receiver is also an oc4. For any other receiver it
        // throws instead of returning null.
        oc4 groupsByName = receiver instanceof oc4 ? (oc4) receiver : null;
        if (groupsByName == null) {
            throw new UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");
        }
        return groupsByName.get(name);
    }
}
