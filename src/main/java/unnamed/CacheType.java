/*
 * Enumerates three cache choices and exposes HASH_MAP as the default through the Companion holder.
 * Also offers an EnumEntries list that is built once from values() when the enum class loads.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum CacheType {

    SPARSE_ARRAY,
    HASH_MAP,
    NO_CACHE;

    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final CacheType DEFAULT = CacheType.HASH_MAP;

    private static final EnumEntries<CacheType> entries = EnumEntriesKt.enumEntries(values());


    @NotNull
    public static EnumEntries<CacheType> getEntries() {
        return entries;
    }

    // ---------------------------------
    // Companion
    // ---------------------------------
    public static final class Companion {
        public Companion() {
        }

        /**
         * The static Companion field passes null here; the marker argument is ignored and the call
         * just delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @NotNull
        public final CacheType getDefault() {
            return DEFAULT;
        }
    }
}
