/*
 * Builds an EnumEntries list from an enum constant array that is either passed in directly or
 * returned by a provider function; both overloads reject a null argument.
 */
package unnamed;

public final class EnumEntriesKt {
    @ExperimentalEnumEntries
    @SinceVersion(version = "1.8")
    @NotNull
    public static final <E extends Enum<E>> EnumEntries<E> enumEntries(@NotNull E[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new EnumEntriesList<>(entries);
    }

    @ExperimentalEnumEntries
    @SinceVersion(version = "1.8")
    @NotNull
    public static final <E extends Enum<E>> EnumEntries<E> enumEntries(@NotNull Function0<E[]> entriesProvider) {
        Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
        // The provider is invoked right here, once, before the list is built, not deferred until
        // the list is read.
        return new EnumEntriesList<>(entriesProvider.invoke());
    }
}
