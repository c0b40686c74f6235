package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Unique index on txnId: inserting a second row with the same non-null txnId conflicts. SQLite
 * counts NULLs as distinct in a unique index, so any number of rows may have a null txnId.
 */
@Entity(
    tableName = "post_group_call_logs",
    indices = { @Index(value = {"txnId"}, unique = true) }
)
public final class PostGroupCallLogEntity {
    // An id of 0 counts as unset, so Room assigns a new id on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    // With no @ColumnInfo the column takes the field name "txnId", which is the name the unique
    // index refers to.
    @Nullable public String txnId;
    @Nullable
    @ColumnInfo(name = "group_id")
    public Integer groupId;
    @ColumnInfo(name = "time")
    public long time;
    @NotNull
    @ColumnInfo(name = "client_ref_id")
    public String clientRefId;
    @ColumnInfo(name = "call_connected")
    public boolean callConnected;
    @NotNull
    @ColumnInfo(name = "sub_type")
    public CallLogType subType;
    @ColumnInfo(name = "is_active")
    public boolean isActive;
    @ColumnInfo(name = "is_seen")
    public boolean isSeen;

    // Rejects a null clientRefId or subType with an exception before any field is set.
    public PostGroupCallLogEntity(
        int id,
        @Nullable String txnId,
        @Nullable Integer groupId,
        long time,
        @NotNull String clientRefId,
        boolean callConnected,
        @NotNull CallLogType subType,
        boolean isActive,
        boolean isSeen
    ) {
        Intrinsics.checkNotNullParameter(clientRefId, "clientRefId");
        Intrinsics.checkNotNullParameter(subType, "subType");
        this.id = id;
        this.txnId = txnId;
        this.groupId = groupId;
        this.time = time;
        this.clientRefId = clientRefId;
        this.callConnected = callConnected;
        this.subType = subType;
        this.isActive = isActive;
        this.isSeen = isSeen;
    }

    // Defaults: id 0 so Room generates one, empty clientRefId, UNKNOWN_TYPE, active and not yet
    // seen.
    public PostGroupCallLogEntity() {
        this(0, null, null, 0L, "", false, CallLogType.UNKNOWN_TYPE, true, false);
    }

    public PostGroupCallLogEntity(
        @Nullable String txnId,
        @Nullable Integer groupId,
        long time,
        @NotNull String clientRefId,
        boolean callConnected,
        @NotNull CallLogType subType,
        boolean isActive,
        boolean isSeen
    ) {
        // Uses id 0 so Room assigns the id on insert. The delegated constructor has already
        // rejected nulls, so the checks below never fail.
        this(0, txnId, groupId, time, clientRefId, callConnected, subType, isActive, isSeen);
        Intrinsics.checkNotNullParameter(clientRefId, "clientRefId");
        Intrinsics.checkNotNullParameter(subType, "subType");
    }

    // Each set bit in mask keeps the current value of the matching field instead of the argument.
    public static PostGroupCallLogEntity copyWithDefaults(
        PostGroupCallLogEntity callLogEntity,
        int id,
        String txnId,
        Integer groupId,
        long time,
        String clientRefId,
        boolean callConnected,
        CallLogType subType,
        boolean isActive,
        boolean isSeen,
        int mask,
        Object marker
    ) {
        // Bit n keeps the n-th field in declaration order, from id at 1 up to isSeen at 256. For
        // example, mask 384 (128 + 256) keeps isActive and isSeen and takes every other value from
        // the arguments.
        return callLogEntity.copy(
            ((mask & 1) != 0) ? callLogEntity.id : id,
            ((mask & 2) != 0) ? callLogEntity.txnId : txnId,
            ((mask & 4) != 0) ? callLogEntity.groupId : groupId,
            ((mask & 8) != 0) ? callLogEntity.time : time,
            ((mask & 16) != 0) ? callLogEntity.clientRefId : clientRefId,
            ((mask & 32) != 0) ? callLogEntity.callConnected : callConnected,
            ((mask & 64) != 0) ? callLogEntity.subType : subType,
            ((mask & 128) != 0) ? callLogEntity.isActive : isActive,
            ((mask & 256) != 0) ? callLogEntity.isSeen : isSeen
        );
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    @Nullable
    public final String getTxnId() {
        return this.txnId;
    }

    public final void setTxnId(@Nullable String txnId) {
        this.txnId = txnId;
    }

    @Nullable
    public final Integer getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(@Nullable Integer groupId) {
        this.groupId = groupId;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    @NotNull
    public final String getClientRefId() {
        return this.clientRefId;
    }

    public final void setClientRefId(@NotNull String clientRefId) {
        // "<set-?>" is the parameter name reported in the null-check exception.
        Intrinsics.checkNotNullParameter(clientRefId, "<set-?>");
        this.clientRefId = clientRefId;
    }

    public final boolean getCallConnected() {
        return this.callConnected;
    }

    public final void setCallConnected(boolean callConnected) {
        this.callConnected = callConnected;
    }

    @NotNull
    public final CallLogType getSubType() {
        return this.subType;
    }

    public final void setSubType(@NotNull CallLogType subType) {
        Intrinsics.checkNotNullParameter(subType, "<set-?>");
        this.subType = subType;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public final boolean isSeen() {
        return this.isSeen;
    }

    public final void setSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    public final int component1() {
        return this.id;
    }

    @Nullable
    public final String component2() {
        return this.txnId;
    }

    @Nullable
    public final Integer component3() {
        return this.groupId;
    }

    public final long component4() {
        return this.time;
    }

    @NotNull
    public final String component5() {
        return this.clientRefId;
    }

    public final boolean component6() {
        return this.callConnected;
    }

    @NotNull
    public final CallLogType component7() {
        return this.subType;
    }

    public final boolean component8() {
        return this.isActive;
    }

    public final boolean component9() {
        return this.isSeen;
    }

    // Builds a new instance and leaves this one unchanged; it applies the same null checks as the
    // constructor.
    @NotNull
    public final PostGroupCallLogEntity copy(
        int id,
        @Nullable String txnId,
        @Nullable Integer groupId,
        long time,
        @NotNull String clientRefId,
        boolean callConnected,
        @NotNull CallLogType subType,
        boolean isActive,
        boolean isSeen
    ) {
        Intrinsics.checkNotNullParameter(clientRefId, "clientRefId");
        Intrinsics.checkNotNullParameter(subType, "subType");
        return new PostGroupCallLogEntity(id, txnId, groupId, time, clientRefId, callConnected, subType, isActive, isSeen);
    }

    // Compares all nine fields, including the generated id, so two rows with identical content but
    // different ids are not equal.
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PostGroupCallLogEntity)) {
            return false;
        } else {
            PostGroupCallLogEntity other = (PostGroupCallLogEntity)o;
            if (this.id != other.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.txnId, other.txnId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.groupId, other.groupId)) {
                return false;
            } else if (this.time != other.time) {
                return false;
            } else if (!Intrinsics.areEqual(this.clientRefId, other.clientRefId)) {
                return false;
            } else if (this.callConnected != other.callConnected) {
                return false;
            } else if (this.subType != other.subType) {
                return false;
            } else if (this.isActive != other.isActive) {
                return false;
            } else {
                return this.isSeen == other.isSeen;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields as equals, multiplying by 31 at each step; null fields add 0.
        // Keep it in step with equals when fields change.
        int result = this.id * 31;
        String txnId = this.txnId;
        result = (result + (txnId == null ? 0 : txnId.hashCode())) * 31;
        Integer groupId = this.groupId;
        result = (((result + (groupId != null ? groupId.hashCode() : 0)) * 31 + Long.hashCode(this.time)) * 31 + this.clientRefId.hashCode()) * 31;
        result = ((result + (this.callConnected ? 1 : 0)) * 31 + this.subType.hashCode()) * 31;
        result = (result + (this.isActive ? 1 : 0)) * 31;
        return result + (this.isSeen ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "PostGroupCallLogEntity(id=" + this.id + ", txnId=" + this.txnId + ", groupId=" + this.groupId + ", time=" + this.time + ", clientRefId=" + this.clientRefId + ", callConnected=" + this.callConnected + ", subType=" + this.subType + ", isActive=" + this.isActive + ", isSeen=" + this.isSeen + ')';
    }

    // The accessors below are the names CallLogDao binds the insert statement with.

    public final int getIdValue() {
        return this.id;
    }

    @Nullable
    public final String getTxnIdValue() {
        return this.txnId;
    }

    @Nullable
    public final Integer getGroup() {
        return this.groupId;
    }

    public final long getTimeValue() {
        return this.time;
    }

    @NotNull
    public final String getRefId() {
        return this.clientRefId;
    }

    public final boolean isCallConnected() {
        return this.callConnected;
    }

    @NotNull
    public final CallLogType getSubTypeValue() {
        return this.subType;
    }

    public final boolean isActiveFlag() {
        return this.isActive;
    }

    public final boolean isSeenFlag() {
        return this.isSeen;
    }
}
