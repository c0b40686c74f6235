/*
 * Holds one row of the call_service_logs table as a Room entity, where remote_id and source_type
 * together must be unique and an id of 0 is replaced by a database-assigned key. It also carries
 * data-class style members: componentN accessors, copy, copy$default, and equals, hashCode and
 * toString over all nine fields. A second set of getters exposes the same fields under other
 * names.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import kotlin.jvm.internal.Intrinsics;

// Table for storing call service logs
@Entity(tableName = "call_service_logs", indices = {@Index(value = {"remote_id","source_type"}, unique = true)})
public final class CallServiceLogEntity {
    // With autoGenerate, Room treats 0 as unset on insert and lets the database assign the key,
    // which is why the shorter constructors pass 0.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    // Together with sourceType this is the table's unique key, so two rows may share a remoteId
    // only if their source types differ.
    @NonNull
    @ColumnInfo(name = "remote_id")
    public String remoteId;

    @NonNull
    @ColumnInfo(name = "source_type")
    public SourceType sourceType;

    @NonNull
    @ColumnInfo(name = "number")
    public String number;

    // The only nullable column; equals treats two nulls as equal and hashCode hashes null as 0.
    @Nullable
    @ColumnInfo(name = "duration")
    public String duration;

    @ColumnInfo(name = "time")
    public long time;

    @NonNull
    @ColumnInfo(name = "sub_type")
    public CallLogType subType;

    @ColumnInfo(name = "is_active")
    public boolean isActive;

    @ColumnInfo(name = "is_seen")
    public boolean isSeen;

    public CallServiceLogEntity(int id, @NonNull String remoteId, @NonNull SourceType sourceType, @NonNull String number, @Nullable String duration, long time, @NonNull CallLogType subType, boolean isActive, boolean isSeen) {
        this.id = id;
        this.remoteId = remoteId;
        this.sourceType = sourceType;
        this.number = number;
        this.duration = duration;
        this.time = time;
        this.subType = subType;
        this.isActive = isActive;
        this.isSeen = isSeen;
    }

    public CallServiceLogEntity() {
        // Defaults describe an active, unseen entry with empty strings, no duration, time 0 and
        // UNKNOWN_TYPE for both enums.
        this(0, "", SourceType.UNKNOWN_TYPE, "", null, 0, CallLogType.UNKNOWN_TYPE, true, false);
    }

    public CallServiceLogEntity(@NonNull String remoteId, @NonNull SourceType sourceType, @NonNull String number, @Nullable String duration, long time, @NonNull CallLogType subType, boolean isActive, boolean isSeen) {
        this(0, remoteId, sourceType, number, duration, time, subType, isActive, isSeen);
    }

    // Copies the entity, taking each value whose bit is set in mask from the given entity.
    public static CallServiceLogEntity copy$default(CallServiceLogEntity entity, int id, String remoteId, SourceType sourceType, String number, String duration, long time, CallLogType subType, boolean isActive, boolean isSeen, int mask, Object unused) {
        // Bits run from 1 for id up to 0x100 for isSeen, and a set bit picks the entity's own
        // value over the argument. Example: mask 0x1FE keeps every field but id, so passing id 0
        // yields an equal entity whose id is 0.
        return entity.copy((mask & 1) != 0 ? entity.id : id, (mask & 2) != 0 ? entity.remoteId : remoteId,
                (mask & 4) != 0 ? entity.sourceType : sourceType, (mask & 8) != 0 ? entity.number : number,
                (mask & 0x10) != 0 ? entity.duration : duration, (mask & 0x20) != 0 ? entity.time : time,
                (mask & 0x40) != 0 ? entity.subType : subType, (mask & 0x80) != 0 ? entity.isActive : isActive,
                (mask & 0x100) != 0 ? entity.isSeen : isSeen);
    }

    public final void setSourceType(@NonNull SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public final void setSubType(@NonNull CallLogType subType) {
        this.subType = subType;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    // componentN return the fields in constructor order, 1 for id through 9 for isSeen, which is
    // what Kotlin destructuring calls.
    public final int component1() {
        return id;
    }

    @NonNull
    public final String component2() {
        return remoteId;
    }

    @NonNull
    public final SourceType component3() {
        return sourceType;
    }

    @NonNull
    public final String component4() {
        return number;
    }

    @Nullable
    public final String component5() {
        return duration;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallServiceLogEntity)) {
            return false;
        }
        CallServiceLogEntity obj = (CallServiceLogEntity) other;
        if (this.id != obj.id) return false;
        // Intrinsics.areEqual compares with equals but accepts null on either side, which matters
        // for duration; enum fields compare by reference because each constant is a single
        // instance.
        if (!Intrinsics.areEqual(this.remoteId, obj.remoteId)) return false;
        if (this.sourceType != obj.sourceType) return false;
        if (!Intrinsics.areEqual(this.number, obj.number)) return false;
        if (!Intrinsics.areEqual(this.duration, obj.duration)) return false;
        if (this.time != obj.time) return false;
        if (this.subType != obj.subType) return false;
        if (this.isActive != obj.isActive) return false;
        if (this.isSeen != obj.isSeen) return false;
        return true;
    }

    public final long component6() {
        return time;
    }

    @NonNull
    public final CallLogType component7() {
        return subType;
    }

    public final boolean component8() {
        return isActive;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, so equal entities hash
        // alike; remoteId, number and both enums are dereferenced directly and must not be null.
        int result = (((id * 31 + remoteId.hashCode()) * 31 + sourceType.hashCode()) * 31 + number.hashCode()) * 31;
        result = (((result + (duration == null ? 0 : duration.hashCode())) * 31 + Long.hashCode(time)) * 31 + subType.hashCode()) * 31;
        // Booleans add 1 or 0; with isActive true and isSeen false the last steps give (result +
        // 1) * 31 + 0.
        result = (result + (isActive ? 1 : 0)) * 31;
        return result + (isSeen ? 1 : 0);
    }

    public final boolean component9() {
        return isSeen;
    }

    @NonNull
    public final CallServiceLogEntity copy(int id, @NonNull String remoteId, @NonNull SourceType sourceType, @NonNull String number, @Nullable String duration, long time, @NonNull CallLogType subType, boolean isActive, boolean isSeen) {
        // Builds the new entity from the arguments alone, so every value must be passed in;
        // copy$default is what fills in the current ones.
        return new CallServiceLogEntity(id, remoteId, sourceType, number, duration, time, subType, isActive, isSeen);
    }

    @Nullable
    public final String getDuration() {
        return duration;
    }

    public final int getId() {
        return id;
    }

    @NonNull
    public final String getNumber() {
        return number;
    }

    @NonNull
    public final String getRemoteId() {
        return remoteId;
    }

    @NonNull
    public final SourceType getSourceType() {
        return sourceType;
    }

    @NonNull
    public final CallLogType getSubType() {
        return subType;
    }

    public final long getTime() {
        return time;
    }

    public final boolean isActive() {
        return isActive;
    }

    public final boolean isSeen() {
        return isSeen;
    }

    @Override
    @NonNull
    public String toString() {
        return "CallServiceLogEntity(id=" + id + ", remoteId=" + remoteId + ", sourceType=" + sourceType + ", number=" + number
                + ", duration=" + duration + ", time=" + time + ", subType=" + subType + ", isActive=" + isActive + ", isSeen=" + isSeen + ")";
    }

    // These setters change fields that equals and hashCode read, so changing one while the entity
    // is a HashSet element or HashMap key leaves it unreachable there.
    public final void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public final void setDuration(@Nullable String duration) {
        this.duration = duration;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setNumber(@NonNull String number) {
        this.number = number;
    }

    public final void setRemoteId(@NonNull String remoteId) {
        this.remoteId = remoteId;
    }

    public final void setSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    // The accessors below are the names CallLogDao binds the insert statement with.

    public final int getRowId() {
        // getRowId through isSeenState return the same fields as getId through isSeen, so the two
        // accessor sets always agree.
        return id;
    }

    @NonNull
    public final String getRemoteKey() {
        return remoteId;
    }

    @NonNull
    public final SourceType getSourceKind() {
        return sourceType;
    }

    @NonNull
    public final String getPhoneNumber() {
        return number;
    }

    @Nullable
    public final String getDurationValue() {
        return duration;
    }

    public final long getTimestamp() {
        return time;
    }

    @NonNull
    public final CallLogType getSubKind() {
        return subType;
    }

    public final boolean isActiveState() {
        return isActive;
    }

    public final boolean isSeenState() {
        return isSeen;
    }
}
