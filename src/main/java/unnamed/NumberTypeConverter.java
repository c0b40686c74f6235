package unnamed;

import androidx.room.TypeConverter;

/**
 * Stores CallDirection as its integer code (name_number.type). NULL reads back as null.
 */
public final class NumberTypeConverter {

    @TypeConverter
    public Integer toDbValue(CallDirection value) {
        return value == null ? null : value.getCode();
    }

    @TypeConverter
    public CallDirection fromDbValue(Integer value) {
        return value == null ? null : CallDirection.fromValue(value);
    }
}
