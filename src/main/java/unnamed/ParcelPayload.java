/*
 * Carries five strings and a long across processes through the ParcelReader and ParcelWrite
 * helpers, writing and reading each under a numbered field id. The Parcel constructor and
 * writeToParcel must use the same id for each field, 2 to 6 for the strings and 7 for timestamp,
 * or values land in the wrong fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.parcel.ParcelReader;
import com.huawei.hms.common.parcel.ParcelWrite;

public final class ParcelPayload implements Parcelable {
    public static final Creator<ParcelPayload> CREATOR = new Creator<ParcelPayload>() {
        @Override
        public ParcelPayload createFromParcel(Parcel parcel) {
            return new ParcelPayload(parcel);
        }

        @Override
        public ParcelPayload[] newArray(int size) {
            return new ParcelPayload[size];
        }
    };

    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;
    public long timestamp;

    public ParcelPayload() {}


    public ParcelPayload(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        // Each read passes a default argument: "" for the strings and 0L for timestamp.
        this.value2 = reader.createString(2, "");
        this.value3 = reader.createString(3, "");
        this.value4 = reader.createString(4, "");
        this.value5 = reader.createString(5, "");
        this.value6 = reader.createString(6, "");
        this.timestamp = reader.readLong(7, 0L);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flag) {
        ParcelWrite write = new ParcelWrite(parcel);
        // The position returned by beginObjectHeader must be handed back to finishObjectHeader
        // after every field is written.
        int startObjectHeader = write.beginObjectHeader();
        write.writeString(2, this.value2, false);
        write.writeString(3, this.value3, false);
        write.writeString(4, this.value4, false);
        write.writeString(5, this.value5, false);
        write.writeString(6, this.value6, false);
        write.writeLong(7, this.timestamp);
        write.finishObjectHeader(startObjectHeader);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
