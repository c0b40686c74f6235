/*
 * Room entity for one voicemail log row: a transaction id, a number, a time, an optional duration,
 * an optional last valid time, an optional URL, and active and seen flags, plus a generated id. It
 * provides getters and setters, componentN accessors, copy, copyWithDefaults driven by a mask, and
 * equals, hashCode and toString over all nine fields. number is the only reference field checked
 * for null, and every other object field may hold null.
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
 * The unique index keeps two rows from sharing a transaction id. SQLite treats NULLs as distinct
 * in a unique index, so any number of rows may have a null txnId.
 */
@Entity(indices = {@Index(value = {"txnId"}, unique = true)}, tableName = "voice_mail_logs")
public final class VoiceMailLogEntity {

    // Under autoGenerate, an id of 0 counts as unset and the database assigns a key on insert; the
    // eight-argument and no-argument constructors pass 0.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    // Without @ColumnInfo, the column takes the field name txnId, which is the name the unique
    // index refers to.
    @Nullable
    public String txnId;

    @NotNull
    @ColumnInfo(name = "number")
    public String number;

    @ColumnInfo(name = "time")
    public long time;

    // Null means no duration is stored; toString prints it as null, and hashCode counts it as 0.
    @ColumnInfo(name = "vm_duration")
    @Nullable
    public Double vmDuration;

    @ColumnInfo(name = "last_valid_time")
    @Nullable
    public Long lastValidTime;

    @ColumnInfo(name = "url")
    @Nullable
    public String url;

    @ColumnInfo(name = "is_active")
    public boolean isActive;

    @ColumnInfo(name = "is_seen")
    public boolean isSeen;

    public final int getId() {
        return this.id;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    @Nullable
    public final String getTxnId() {
        return this.txnId;
    }

    public final void setTxnId(@Nullable final String txnId) {
        this.txnId = txnId;
    }

    @NotNull
    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(@NotNull final String number) {
        Intrinsics.checkNotNullParameter(number, "<set-?>");
        this.number = number;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(final long time) {
        this.time = time;
    }

    @Nullable
    public final Double getVmDuration() {
        return this.vmDuration;
    }

    public final void setVmDuration(@Nullable final Double vmDuration) {
        this.vmDuration = vmDuration;
    }

    @Nullable
    public final Long getLastValidTime() {
        return this.lastValidTime;
    }

    public final void setLastValidTime(@Nullable final Long lastValidTime) {
        this.lastValidTime = lastValidTime;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(@Nullable final String url) {
        this.url = url;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final void setActive(final boolean active) {
        this.isActive = active;
    }

    public final boolean isSeen() {
        return this.isSeen;
    }

    public final void setSeen(final boolean seen) {
        this.isSeen = seen;
    }

    // Only number is checked for null; the other reference arguments are stored as given.
    public VoiceMailLogEntity(final int id, @Nullable final String txnId, @NotNull final String number, final long timestamp, @Nullable final Double voicemailDuration, @Nullable final Long voicemailLastValidTime, @Nullable final String url, final boolean isActive, final boolean isSeen) {
        super();
        Intrinsics.checkNotNullParameter(number, "number");
        this.id = id;
        this.txnId = txnId;
        this.number = number;
        this.time = timestamp;
        this.vmDuration = voicemailDuration;
        this.lastValidTime = voicemailLastValidTime;
        this.url = url;
        this.isActive = isActive;
        this.isSeen = isSeen;
    }

    // Leaves out id and passes 0, so key assignment is left to the database on insert.
    public VoiceMailLogEntity(@Nullable final String txnId, @NotNull final String number, final long timestamp, @Nullable final Double voicemailDuration, @Nullable final Long voicemailLastValidTime, @Nullable final String url, final boolean isActive, final boolean isSeen) {
        this(0, txnId, number, timestamp, voicemailDuration, voicemailLastValidTime, url, isActive, isSeen);
    }

    public final int component1() {
        return this.id;
    }

    @Nullable
    public final String component2() {
        return this.txnId;
    }

    @NotNull
    public final String component3() {
        return this.number;
    }

    public final long component4() {
        return this.time;
    }

    @Nullable
    public final Double component5() {
        return this.vmDuration;
    }

    @Nullable
    public final Long component6() {
        return this.lastValidTime;
    }

    @Nullable
    public final String component7() {
        return this.url;
    }

    public final boolean component8() {
        return this.isActive;
    }

    public final boolean component9() {
        return this.isSeen;
    }

    @NotNull
    public final VoiceMailLogEntity copy(final int id, @Nullable final String txnId, @NotNull final String number, final long timestamp, @Nullable final Double voicemailDuration, @Nullable final Long voicemailLastValidTime, @Nullable final String url, final boolean isActive, final boolean isSeen) {
        Intrinsics.checkNotNullParameter(number, "number");
        // Always builds a new instance, so even with identical arguments the result equals this
        // entity but is a different object.
        return new VoiceMailLogEntity(id, txnId, number, timestamp, voicemailDuration, voicemailLastValidTime, url, isActive, isSeen);
    }

    // Each set bit of mask takes that field from entity instead of from the argument: 1 is id, 2
    // txnId, 4 number, 8 time, 16 vmDuration, 32 lastValidTime, 64 url, 128 isActive and 256
    // isSeen. For mask 384 (128|256), the copy keeps entity's two flags and takes the other seven
    // fields from the arguments. Without bit 4, the number argument must be non-null, or copy
    // rejects it.
    public static VoiceMailLogEntity copyWithDefaults(final VoiceMailLogEntity entity, final int id, final String txnId, final String number, final long time, final Double vmDuration, final Long lastValidTime, final String url, final boolean isActive, final boolean isSeen, final int mask, final Object marker) {
        int newId = id;
        String newTxnId = txnId;
        String newNumber = number;
        long newTime = time;
        Double newVmDuration = vmDuration;
        Long newLastValidTime = lastValidTime;
        String newUrl = url;
        boolean newIsActive = isActive;
        boolean newIsSeen = isSeen;
        if ((mask & 1) != 0) {
            newId = entity.id;
        }

        if ((mask & 2) != 0) {
            newTxnId = entity.txnId;
        }

        if ((mask & 4) != 0) {
            newNumber = entity.number;
        }

        if ((mask & 8) != 0) {
            newTime = entity.time;
        }

        if ((mask & 16) != 0) {
            newVmDuration = entity.vmDuration;
        }

        if ((mask & 32) != 0) {
            newLastValidTime = entity.lastValidTime;
        }

        if ((mask & 64) != 0) {
            newUrl = entity.url;
        }

        if ((mask & 128) != 0) {
            newIsActive = entity.isActive;
        }

        if ((mask & 256) != 0) {
            newIsSeen = entity.isSeen;
        }

        return entity.copy(newId, newTxnId, newNumber, newTime, newVmDuration, newLastValidTime, newUrl, newIsActive, newIsSeen);
    }

    @Override
    @NotNull
    public String toString() {
        return "VoiceMailLogEntity(id=" + this.id + ", txnId=" + this.txnId + ", number=" + this.number + ", time=" + this.time + ", vmDuration=" + this.vmDuration + ", lastValidTime=" + this.lastValidTime + ", url=" + this.url + ", isActive=" + this.isActive + ", isSeen=" + this.isSeen + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. A null reference adds 0, a
        // flag adds 1 when true, and time adds Long.hashCode, which XORs its high and low 32 bits,
        // so a time of 5 contributes 5.
        int result = this.id * 31;
        result = (((result + (this.txnId == null ? 0 : this.txnId.hashCode())) * 31 + this.number.hashCode()) * 31 + Long.hashCode(this.time)) * 31;
        result = (result + (this.vmDuration == null ? 0 : this.vmDuration.hashCode())) * 31;
        result = (result + (this.lastValidTime == null ? 0 : this.lastValidTime.hashCode())) * 31;
        result = (result + (this.url == null ? 0 : this.url.hashCode())) * 31;
        result = (result + (this.isActive ? 1 : 0)) * 31;
        // For the no-argument default, every term is 0 until isActive adds 1, and the last
        // multiply turns that into 31, so the hash is 31.
        return result + (this.isSeen ? 1 : 0);
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VoiceMailLogEntity)) {
            return false;
        } else {
            VoiceMailLogEntity entity = (VoiceMailLogEntity)other;
            if (this.id != entity.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.txnId, entity.txnId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.number, entity.number)) {
                return false;
            } else if (this.time != entity.time) {
                // The boxed Double goes through equals, so two NaN durations compare equal, while
                // 0.0 and -0.0 do not.
                return false;
            } else if (!Intrinsics.areEqual(this.vmDuration, entity.vmDuration)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastValidTime, entity.lastValidTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.url, entity.url)) {
                return false;
            } else if (this.isActive != entity.isActive) {
                return false;
            } else if (this.isSeen != entity.isSeen) {
                return false;
            } else {
                return true;
            }
        }
    }

    // The defaults build an active, unseen row with id 0, time 0, an empty number, and every
    // nullable field set to null.
    public VoiceMailLogEntity() {
        this(0, null, "", 0L, null, null, null, true, false);
    }

    // The accessors below are the names CallLogDao binds the insert statement with.

    public final int getRecordId() {
        return this.id;
    }

    @Nullable
    public final String getTransactionId() {
        return this.txnId;
    }

    @NotNull
    public final String getPhoneNumber() {
        return this.number;
    }

    public final long getTimestamp() {
        return this.time;
    }

    @Nullable
    public final Double getVoiceMailDuration() {
        return this.vmDuration;
    }

    @Nullable
    public final Long getLastValidTimeLong() {
        return this.lastValidTime;
    }

    @Nullable
    public final String getMediaUrl() {
        return this.url;
    }

    public final boolean isActiveState() {
        return this.isActive;
    }

    public final boolean isSeenState() {
        return this.isSeen;
    }
}
