/*
 * Room entity for one participant of a group call, holding the call's id, a number, an optional
 * status and a duration string, plus a generated id. Equality, hashing, toString, the componentN
 * accessors and copy all cover the five fields, and copyWithDefaults builds a copy that takes
 * selected fields from an existing entity. number and duration must never be null: the
 * constructor, copy and their setters all check them.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The unique index on group_call_id and number allows at most one row per number within a group
 * call.
 */
@Entity(indices = {@Index(value = {"group_call_id", "number"}, unique = true)}, tableName = "post_group_call_participants")
public final class PostGroupCallParticipantEntity {

    // With autoGenerate, an id of 0 counts as unset, and the database assigns a key on insert;
    // both shorter constructors pass 0.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "group_call_id")
    public int groupCallId;

    @NotNull
    @ColumnInfo(name = "number")
    public String number;

    @ColumnInfo(name = "status")
    @Nullable
    public ParticipantStatus status;

    @NotNull
    @ColumnInfo(name = "duration")
    public String duration;

    public final int component1() {
        return this.id;
    }

    public final int component2() {
        return this.groupCallId;
    }

    @NotNull
    public final String component3() {
        return this.number;
    }

    @Nullable
    public final ParticipantStatus component4() {
        return this.status;
    }

    @NotNull
    public final String component5() {
        return this.duration;
    }

    @NotNull
    public final PostGroupCallParticipantEntity copy(int id, int groupId, @NotNull String number, @Nullable ParticipantStatus status, @NotNull String duration) {
        // Only the two String parameters are checked; status may be null.
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(duration, "duration");
        return new PostGroupCallParticipantEntity(id, groupId, number, status, duration);
    }

    // Each set bit of mask takes that field from entity instead of from the argument: 1 is id, 2
    // groupCallId, 4 number, 8 status and 16 duration. For mask 5 (1|4), the copy keeps entity's
    // id and number and uses the other three arguments. Any number or duration argument that the
    // mask does not cover must be non-null, because copy checks it.
    public static PostGroupCallParticipantEntity copyWithDefaults(PostGroupCallParticipantEntity entity, int id, int groupCallId, String number, ParticipantStatus status, String duration, int mask, Object marker) {
        int newId = id;
        int newGroupCallId = groupCallId;
        String newNumber = number;
        ParticipantStatus newStatus = status;
        String newDuration = duration;
        if ((mask & 1) != 0) {
            newId = entity.id;
        }

        if ((mask & 2) != 0) {
            newGroupCallId = entity.groupCallId;
        }

        if ((mask & 4) != 0) {
            newNumber = entity.number;
        }

        if ((mask & 8) != 0) {
            newStatus = entity.status;
        }

        if ((mask & 16) != 0) {
            newDuration = entity.duration;
        }

        return entity.copy(newId, newGroupCallId, newNumber, newStatus, newDuration);
    }

    @Override
    @NotNull
    public String toString() {
        return "PostGroupCallParticipantEntity(id=" + this.id + ", groupCallId=" + this.groupCallId + ", number=" + this.number + ", status=" + this.status + ", duration=" + this.duration + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in the order id, groupCallId, number, status,
        // duration, and a null status adds 0. It covers every field that equals compares, so equal
        // entities hash alike. The no-argument default hashes to 0, because every term is zero.
        int result = this.id;
        int partial = result * 31 + this.groupCallId;
        partial = (partial * 31 + this.number.hashCode()) * 31;
        result = this.status == null ? 0 : this.status.hashCode();
        return (partial + result) * 31 + this.duration.hashCode();
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PostGroupCallParticipantEntity)) {
            return false;
        } else {
            PostGroupCallParticipantEntity entity = (PostGroupCallParticipantEntity)other;
            if (this.id != entity.id) {
                return false;
            } else if (this.groupCallId != entity.groupCallId) {
                return false;
            } else if (!Intrinsics.areEqual(this.number, entity.number)) {
                return false;
            } else if (this.status != entity.status) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, entity.duration)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getGroupCallId() {
        return this.groupCallId;
    }

    public final void setGroupCallId(int groupCallId) {
        this.groupCallId = groupCallId;
    }

    @NotNull
    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(@NotNull String number) {
        Intrinsics.checkNotNullParameter(number, "<set-?>");
        this.number = number;
    }

    @Nullable
    public final ParticipantStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ParticipantStatus status) {
        this.status = status;
    }

    @NotNull
    public final String getDuration() {
        return this.duration;
    }

    public final void setDuration(@NotNull String duration) {
        Intrinsics.checkNotNullParameter(duration, "<set-?>");
        this.duration = duration;
    }

    public PostGroupCallParticipantEntity(int id, int groupId, @NotNull String number, @Nullable ParticipantStatus status, @NotNull String duration) {
        super();
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(duration, "duration");
        this.id = id;
        this.groupCallId = groupId;
        this.number = number;
        this.status = status;
        this.duration = duration;
    }

    // The defaults are id 0, group 0, null status, and empty strings that satisfy the non-null
    // checks.
    public PostGroupCallParticipantEntity() {
        this(0, 0, "", null, "");
    }

    // Passes id 0, so an insert receives a generated key.
    public PostGroupCallParticipantEntity(int groupId, @NotNull String number, @NotNull ParticipantStatus status, @NotNull String duration) {
        this(0, groupId, number, status, duration);
    }

    // The accessors below are the names CallLogDao binds the insert statement with.

    public final int getRowId() {
        return this.id;
    }

    public final int getGroupId() {
        return this.groupCallId;
    }

    @NotNull
    public final String getPhoneNumber() {
        return this.number;
    }

    @Nullable
    public final ParticipantStatus getCallStatus() {
        return this.status;
    }

    @NotNull
    public final String getDurationString() {
        return this.duration;
    }
}
