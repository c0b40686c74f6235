/*
 * Room maps each row of the view query onto this class by column alias. Active rows of
 * call_service_logs and voice_mail_logs are stacked with UNION ALL and sorted newest first. Each
 * row is left-joined to name_number on its number to pick up a name, a resolve type and a spam
 * flag. The class then acts as a value type: equals, hashCode, toString and copy all cover the
 * same eight fields, and copyWithDefaults builds a partial copy from a bit mask.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.DatabaseView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both halves must keep the same column order and aliases, since UNION ALL pairs columns by
 * position while Room matches aliases to field names; the trailing ORDER BY sorts the whole union,
 * so call and voicemail rows interleave by time.
 */
@DatabaseView(value = "SELECT call_service_logs.id AS id, sub_type AS type, time, " +
    "is_seen AS isSeen, is_active AS isActive, name_number.name AS name, call_service_logs.number AS number, " +
    "name_number.type AS resolveType, name_number.is_spam AS isSpam " +
    "FROM call_service_logs LEFT JOIN name_number ON call_service_logs.number = name_number.number " +
    "WHERE is_active == 1 " +
    "UNION ALL " +
    "SELECT voice_mail_logs.id AS id, 14 AS type, time, is_seen AS isSeen, is_active AS isActive, " +
    "name_number.name AS name, voice_mail_logs.number AS number, " +
    "name_number.type AS resolveType, name_number.is_spam AS isSpam " +
    "FROM voice_mail_logs LEFT JOIN name_number ON voice_mail_logs.number = name_number.number " +
    "WHERE is_active == 1 " +
    "ORDER BY time DESC", viewName = "call_log_union_view")
public final class CallLogUnionView {

    /**
     * Filled from sub_type for call rows and from the literal 14 for voicemail rows; the
     * constructor and setType reject null.
     */
    @NonNull
    public CallLogType type;

    public int id;

    /**
     * Rows arrive in descending order of this value.
     */
    public long time;

    @NonNull
    public String number;

    public boolean isSeen;

    /**
     * Null when no name_number row matches the number, because of the LEFT JOIN; isSpam and
     * resolveType below behave the same way.
     */
    @NotNullArgument
    public String name;

    /**
     * Boxed so that an unmatched row can stay null instead of reading as false.
     */
    @NotNullArgument
    public Boolean isSpam;

    @NotNullArgument
    public CallDirection resolveType;

    /**
     * Only type and number are checked, by Intrinsics.checkNotNullParameter, which throws on null;
     * the three join-derived fields are stored as given, null included.
     */
    public CallLogUnionView(@NonNull CallLogType type, int id, long time, @NonNull String number, boolean isSeen, @NotNullArgument String name, @NotNullArgument Boolean isSpam, @NotNullArgument CallDirection resolveType) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(number, "number");
        this.type = type;
        this.id = id;
        this.time = time;
        this.number = number;
        this.isSeen = isSeen;
        this.name = name;
        this.isSpam = isSpam;
        this.resolveType = resolveType;
    }

    // Each set bit in mask keeps the source's value for the matching field instead of the given one.
    public static CallLogUnionView copyWithDefaults(CallLogUnionView source, CallLogType type, int id, long time, String number, boolean isSeen, String name, Boolean isSpam, CallDirection resolveType, int mask, Object marker) {

        // Example: mask 48 is 16 + 32, so isSeen and name come from source while the other six
        // fields take the passed values; mask 0 uses every passed value and 255 reproduces source.
        // The result still goes through copy, so a null type or number with its bit clear throws.
        return source.copy(
                (mask & 1) != 0 ? source.getType() : type,
                (mask & 2) != 0 ? source.getId() : id,
                (mask & 4) != 0 ? source.getTime() : time,
                (mask & 8) != 0 ? source.getNumber() : number,
                (mask & 16) != 0 ? source.isSeen() : isSeen,
                (mask & 32) != 0 ? source.getName() : name,
                (mask & 64) != 0 ? source.getIsSpam() : isSpam,
                (mask & 128) != 0 ? source.getResolveType() : resolveType);
    }

    @NonNull
    public final CallLogType getType() {
        return this.type;
    }

    public final int getId() {
        return this.id;
    }

    public final long getTime() {
        return this.time;
    }

    @NonNull
    public final String getNumber() {
        return this.number;
    }

    public final boolean isSeen() {
        return this.isSeen;
    }

    /**
     * Nullable fields go through Intrinsics.areEqual, which treats two nulls as equal; type and
     * resolveType are compared by reference.
     */
    @Override
    public boolean equals(@NotNullArgument Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallLogUnionView)) {
            return false;
        }
        CallLogUnionView that = (CallLogUnionView) other;
        if (this.type != that.type || this.id != that.id) return false;
        if (this.time != that.time) return false;
        if (!Intrinsics.areEqual(this.number, that.number)) return false;
        if (this.isSeen != that.isSeen) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.isSpam, that.isSpam)) return false;
        return this.resolveType == that.resolveType;
    }

    @NotNullArgument
    public final String getName() {
        return this.name;
    }

    @NotNullArgument
    public final Boolean getIsSpam() {
        return this.isSpam;
    }

    @NotNullArgument
    public final CallDirection getResolveType() {
        return this.resolveType;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declared order with the multiply-by-31 scheme, isSeen counting as 1
        // or 0 and each null field adding 0. For example, with name null the step is (hashCode +
        // 0) * 31, so rows that are equal under equals also hash alike.
        int hashCode = ((((((((this.type.hashCode() * 31) + this.id) * 31) + Long.hashCode(this.time)) * 31) + this.number.hashCode()) * 31) + (this.isSeen ? 1 : 0)) * 31;
        String str = this.name;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        Boolean bool = this.isSpam;
        int hashCode3 = (hashCode2 + (bool == null ? 0 : bool.hashCode())) * 31;
        CallDirection callDirection = this.resolveType;
        return hashCode3 + (callDirection != null ? callDirection.hashCode() : 0);
    }

    /**
     * Returns a new instance and leaves this one untouched, with the same null checks as the
     * constructor.
     */
    @NonNull
    public final CallLogUnionView copy(@NonNull CallLogType type, int id, long time, @NonNull String number, boolean isSeen, @NotNullArgument String name, @NotNullArgument Boolean isSpam, @NotNullArgument CallDirection resolveType) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(number, "number");
        return new CallLogUnionView(type, id, time, number, isSeen, name, isSpam, resolveType);
    }

    public final int getIdentifier() {
        return this.id;
    }

    @NotNullArgument
    public final String getDisplayName() {
        return this.name;
    }

    @NonNull
    public final String getPhoneNumber() {
        return this.number;
    }

    @NotNullArgument
    public final CallDirection getResolvedType() {
        return this.resolveType;
    }

    public final long getTimestamp() {
        return this.time;
    }

    @NonNull
    public final CallLogType getCallType() {
        return this.type;
    }

    public final boolean isSeenFlag() {
        return this.isSeen;
    }

    @NotNullArgument
    public final Boolean isSpamFlag() {
        return this.isSpam;
    }

    /**
     * Setters mutate in place, so changing an instance held in a hash-based collection also
     * changes its hashCode there.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(@NotNullArgument String name) {
        this.name = name;
    }

    /**
     * Rejects null like the constructor, as setType does; the other setters accept any value.
     */
    public final void setNumber(@NonNull String number) {
        Intrinsics.checkNotNullParameter(number, "<set-?>");
        this.number = number;
    }

    public final void setResolvedType(@NotNullArgument CallDirection callDirection) {
        this.resolveType = callDirection;
    }

    public final void setSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    public final void setSpam(@NotNullArgument Boolean isSpam) {
        this.isSpam = isSpam;
    }

    public final void setTimestamp(long time) {
        this.time = time;
    }

    public final void setType(@NonNull CallLogType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    @Override
    @NonNull
    public String toString() {
        // Null name, isSpam or resolveType print as "null".
        return "CallLogUnionView(type=" + this.type + ", id=" + this.id + ", time=" + this.time + ", number=" + this.number + ", isSeen=" + this.isSeen + ", name=" + this.name + ", isSpam=" + this.isSpam + ", resolveType=" + this.resolveType + ')';
    }
}
