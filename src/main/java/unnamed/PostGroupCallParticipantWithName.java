package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable value holder. equals and hashCode cover all five fields, so changing any field with a
 * setter while the object sits in a hash-based collection changes its hash.
 */
public final class PostGroupCallParticipantWithName {
    public int id;

    @NonNull
    public String number;

    @Nullable
    public String name;

    @Nullable
    public ParticipantStatus status;

    @NonNull
    public String duration;

    public PostGroupCallParticipantWithName(int id, @NonNull String number, @Nullable String name, @Nullable ParticipantStatus status, @NonNull String duration) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(duration, "duration");
        this.id = id;
        this.number = number;
        this.name = name;
        this.status = status;
        this.duration = duration;
    }

    /**
     * Each set bit in mask keeps this object's field instead of the passed argument: 1 id, 2
     * number, 4 name, 8 status, 16 duration. For example, mask 30 copies everything except id.
     * marker is ignored.
     */
    public static PostGroupCallParticipantWithName copy$default(PostGroupCallParticipantWithName postGroupCallParticipantModel, int id, String number, String name, ParticipantStatus status, String duration, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = postGroupCallParticipantModel.id;
        }
        if ((mask & 2) != 0) {
            number = postGroupCallParticipantModel.number;
        }
        String resolvedNumber = number;
        if ((mask & 4) != 0) {
            name = postGroupCallParticipantModel.name;
        }
        String resolvedName = name;
        if ((mask & 8) != 0) {
            status = postGroupCallParticipantModel.status;
        }
        ParticipantStatus resolvedStatus = status;
        if ((mask & 16) != 0) {
            duration = postGroupCallParticipantModel.duration;
        }
        return postGroupCallParticipantModel.copy(id, resolvedNumber, resolvedName, resolvedStatus, duration);
    }

    public final int getId() {
        return this.id;
    }

    @NonNull
    public final String getNumber() {
        return this.number;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final ParticipantStatus getStatus() {
        return this.status;
    }

    @NonNull
    public final String getDuration() {
        return this.duration;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostGroupCallParticipantWithName)) {
            return false;
        }
        PostGroupCallParticipantWithName postGroupCallParticipantModel = (PostGroupCallParticipantWithName) obj;
        if (this.id != postGroupCallParticipantModel.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.number, postGroupCallParticipantModel.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, postGroupCallParticipantModel.name)) {
            return false;
        }
        // status is compared by identity, not by equals.
        if (this.status != postGroupCallParticipantModel.status) {
            return false;
        }
        return Intrinsics.areEqual(this.duration, postGroupCallParticipantModel.duration);
    }

    @NonNull
    public final PostGroupCallParticipantWithName copy(int id, @NonNull String number, @Nullable String name, @Nullable ParticipantStatus status, @NonNull String duration) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(duration, "duration");
        return new PostGroupCallParticipantWithName(id, number, name, status, duration);
    }

    /**
     * Returns the stored duration string unchanged, the same value as getDuration.
     */
    @NonNull
    public final String getDurationText() {
        return this.duration;
    }

    @Override
    public int hashCode() {
        // Folds fields with multiplier 31 in the order id, number, name, status, duration. A null
        // name or status contributes 0. Keep this in step with the fields that equals compares.
        int hashCode = ((this.id * 31) + this.number.hashCode()) * 31;
        String name = this.name;
        int hashCode2 = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        ParticipantStatus status = this.status;
        return ((hashCode2 + (status != null ? status.hashCode() : 0)) * 31) + this.duration.hashCode();
    }

    /**
     * The getParticipant* methods are aliases that read the same fields as the plain getters.
     */
    public final int getParticipantId() {
        return this.id;
    }

    @Nullable
    public final String getParticipantName() {
        return this.name;
    }

    @NonNull
    public final String getParticipantNumber() {
        return this.number;
    }

    @Nullable
    public final ParticipantStatus getParticipantStatus() {
        return this.status;
    }

    public final void setDuration(@NonNull String duration) {
        // A null argument throws, and the message names the parameter "<set-?>".
        Intrinsics.checkNotNullParameter(duration, "<set-?>");
        this.duration = duration;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setNumber(@NonNull String number) {
        Intrinsics.checkNotNullParameter(number, "<set-?>");
        this.number = number;
    }

    public final void setStatus(@Nullable ParticipantStatus status) {
        this.status = status;
    }

    @Override
    @NonNull
    public String toString() {
        return "PostGroupCallParticipantWithName(id=" + this.id + ", number=" + this.number + ", name=" + this.name + ", status=" + this.status + ", duration=" + this.duration + ")";
    }
}
