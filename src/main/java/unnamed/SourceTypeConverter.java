package unnamed;

import androidx.room.TypeConverter;

/**
 * Stores SourceType as its integer code (call_service_logs.source_type). NULL reads back as null.
 */
public final class SourceTypeConverter {

    @TypeConverter
    public Integer toDbValue(SourceType value) {
        return value == null ? null : value.getCode();
    }

    @TypeConverter
    public SourceType fromDbValue(Integer value) {
        return value == null ? null : SourceType.fromValue(value);
    }
}
