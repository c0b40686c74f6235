package unnamed;

import androidx.room.TypeConverter;

/**
 * Stores CallLogType as its integer code (sub_type). NULL reads back as null.
 */
public final class CallTypeConverter {

    @TypeConverter
    public Integer toDbValue(CallLogType value) {
        return value == null ? null : value.getCode();
    }

    @TypeConverter
    public CallLogType fromDbValue(Integer value) {
        return value == null ? null : CallLogType.fromValue(value);
    }
}
