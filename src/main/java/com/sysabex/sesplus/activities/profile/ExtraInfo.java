/*
 * Lets a title, a value, a numeric type and three date/type string pairs travel as a Parcel:
 * writeToParcel flattens the fields and CREATOR rebuilds an object through the Parcel constructor.
 */
package com.sysabex.sesplus.activities.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrying one extra field plus up to three call-log date/type pairs. writeToParcel
 * and the Parcel constructor must keep the same order: title, value, type, date1-3, type1-3.
 */
public class ExtraInfo implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR to rebuild objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ExtraInfo> CREATOR = new Parcelable.Creator<ExtraInfo>() {

        @Override
        public ExtraInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return newExtraInfoArray(size);
        }

        // Helpers called only by the two callbacks above.
        public ExtraInfo readFromParcel(Parcel in) {
            return new ExtraInfo(in);
        }

        public ExtraInfo[] newExtraInfoArray(int size) {
            return new ExtraInfo[size];
        }
    };
    /**
     * Public and mutable, so fields can be filled in after the no-argument constructor; unset
     * strings are null and type is 0.
     */
    public String title, value, date1, date2, date3, type1, type2, type3;
    public int type;

    /**
     * Argument order is date2, date1, date3, not date1 first. Callers must pass date2 as the
     * fourth argument.
     */
    public ExtraInfo(String title, String value, int type, String date2, String date1, String date3,String type1,String type2,String type3) {
        this.title = title;
        this.value = value;
        this.type = type;
        // For example, ExtraInfo(t, v, 0, "a", "b", "c", ...) yields date1 "b", date2 "a" and
        // date3 "c".
        this.date1 = date1;
        this.date2 = date2;
        this.date3 = date3;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;


    }

    protected ExtraInfo(Parcel in) {
        this.title = in.readString();
        this.value = in.readString();
        // The only int slot; reading it as a string would shift every later field.
        this.type = in.readInt();
        this.date1 = in.readString();
        this.date2 = in.readString();
        this.date3 = in.readString();
        this.type1 = in.readString();
        this.type2 = in.readString();
        this.type3 = in.readString();
    }

    /**
     * Leaves every field at its default for callers that assign them directly.
     */
    public ExtraInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeInt(this.type);
        dest.writeString(this.date1);
        dest.writeString(this.date2);
        dest.writeString(this.date3);
        dest.writeString(this.type1);
        dest.writeString(this.type2);
        dest.writeString(this.type3);
    }
}
