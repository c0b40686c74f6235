package unnamed;

import androidx.room.TypeConverter;

/**
 * Stores ParticipantStatus as its integer code (post_group_call_participants.status). NULL reads back as null.
 */
public final class StatusConverter {

    @TypeConverter
    public Integer toDbValue(ParticipantStatus value) {
        return value == null ? null : value.getCode();
    }

    @TypeConverter
    public ParticipantStatus fromDbValue(Integer value) {
        return value == null ? null : ParticipantStatus.fromValue(value);
    }
}
