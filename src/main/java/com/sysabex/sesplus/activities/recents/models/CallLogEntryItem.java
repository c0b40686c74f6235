/*
 * Parcelable model for one recents call-log row: grouped call ids, call type, text, optional name,
 * number, flags, timestamp and count. Several getters return the same field under different names.
 * copy and copyWithDefaults build new instances and share the ids list. writeToParcel and
 * Creator.createFromParcel must keep the same field order. equals compares all ten fields, while
 * hashCode leaves out name and number, so equal items still share a hash.
 */
package com.sysabex.sesplus.activities.recents.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogItem;
import unnamed.CallLogType;
import unnamed.ModelAnnotation;
import unnamed.NotNullArgument;

@ModelAnnotation
public final class CallLogEntryItem extends CallLogItem implements Parcelable {
    /**
     * Written to a parcel as its size followed by each id.
     */
    @NonNull
    public List<Integer> ids;
    @NonNull
    public CallLogType type;
    @NonNull
    public String text;
    /**
     * The only reference field the constructor does not null-check.
     */
    @NotNullArgument
    public String name;
    @NonNull
    public String number;
    public boolean solvedByUpcall;
    public long time;
    public boolean spam;
    public int count;
    public boolean seen;

    public CallLogEntryItem (
            @NonNull List<Integer> ids,
            @NonNull CallLogType type,
            @NonNull String text,
            @NotNullArgument String name,
            @NonNull String number,
            boolean solvedByUpcall,
            long time,
            boolean isSpam,
            int count,
            boolean seen) {
        // The text goes both to CallLogItem and to the local field; getItemText and setItemText
        // below use the local one.
        super(text);
        // Null ids, type, text or number throws here; name may be null.
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(number, "number");

        this.ids = ids;
        this.type = type;
        this.text = text;
        this.name = name;
        this.number = number;
        this.solvedByUpcall = solvedByUpcall;
        this.time = time;
        this.spam = isSpam;
        this.count = count;
        this.seen = seen;
    }

    public final long getTime () {
        return time;
    }

    @NonNull
    public final CallLogType getType () {
        return type;
    }

    public final boolean isSeen () {
        return seen;
    }

    public final boolean isSolvedByUpcall () {
        return solvedByUpcall;
    }

    public final boolean isSpam () {
        return spam;
    }

    public final void setCount (int count) {
        this.count = count;
    }

    public final void setIds (@NonNull List<Integer> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        // Stores the given list itself, so later changes to it show up in this item and in its
        // hash.
        ids = set;
    }

    public final void setName (@NotNullArgument String name) {
        this.name = name;
    }

    public final void setNumber (@NonNull String set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        number = set;
    }

    public final void setSeen (boolean seen) {
        this.seen = seen;
    }

    public final void setSolvedByUpcall (boolean solvedByUpcall) {
        this.solvedByUpcall = solvedByUpcall;
    }

    public final void setSpam (boolean spam) {
        this.spam = spam;
    }

    public final void setTime (long time) {
        this.time = time;
    }

    public final void setType (@NonNull CallLogType set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        type = set;
    }

    @NonNull
    @Override
    public String getItemText () {
        return text;
    }

    @Override
    public void setItemText (@NonNull String set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        text = set;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public boolean equals (
            @NotNullArgument Object other) {
        if (this == other) return true;
        // Because the class is final, instanceof accepts only CallLogEntryItem.
        if (!(other instanceof CallLogEntryItem)) return false;

        final CallLogEntryItem callLogEntryItem = (CallLogEntryItem) other;
        // List equality is element by element, and areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(ids, callLogEntryItem.ids)) return false;
        // Compared by reference, which works because CallLogType is an enum (it is restored with
        // valueOf).
        if (type != callLogEntryItem.type) return false;
        if (!Intrinsics.areEqual(text, callLogEntryItem.text)) return false;
        if (!Intrinsics.areEqual(name, callLogEntryItem.name)) return false;
        if (!Intrinsics.areEqual(number, callLogEntryItem.number)) return false;
        if (solvedByUpcall != callLogEntryItem.solvedByUpcall) return false;
        if (time != callLogEntryItem.time) return false;
        if (spam != callLogEntryItem.spam) return false;
        if (count != callLogEntryItem.count) return false;

        return seen == callLogEntryItem.seen;
    }


    @NonNull
    public final List<Integer> getIds () {
        return ids;
    }

    /**
     * Returns the same value as isSeen; getSpam, getSolvedByUpcall, getTimestamp and getEntryType
     * likewise mirror the accessors above.
     */
    public final boolean getSeen () {
        return seen;
    }

    @NonNull
    public final CallLogType getEntryType () {
        return type;
    }

    @NonNull
    public final String getText () {
        return text;
    }

    @NotNullArgument
    public final String getName () {
        return name;
    }

    @NonNull
    public final String getNumber () {
        return number;
    }

    public final boolean getSolvedByUpcall () {
        return solvedByUpcall;
    }

    public final long getTimestamp () {
        return time;
    }

    public final boolean getSpam () {
        return spam;
    }

    public final int getCount () {
        return count;
    }

    // Name and number are not part of the hash
    @Override
    public int hashCode () {
        // Mixes the fields with the usual multiply-by-31 scheme; ids contributes a content-based
        // hash, so changing the list changes the result.
        int result = ids.hashCode();
        result = result * 31 + type.hashCode();
        // getItemText returns the local text, the same field that equals compares.
        result = result * 31 + getItemText().hashCode();

        result = result * 31 + Boolean.hashCode(solvedByUpcall);

        result = result * 31 + Long.hashCode(time);

        result = result * 31 + Boolean.hashCode(spam);
        result = result * 31 + count;

        result = result * 31 + Boolean.hashCode(seen);
        return result;
    }

    @NonNull
    @Override
    public String toString () {
        return "CallLogEntryItem(ids=" + ids + ", type=" + type + ", text=" + text + ", name=" + name + ", number=" + number + ", isSolvedByUpcall=" + solvedByUpcall + ", time=" + time + ", isSpam=" + spam + ", count=" + count + ", isSeen=" + seen + ")";
    }

    @NonNull
    public final CallLogEntryItem copy (
            @NonNull List<Integer> ids,
            @NonNull CallLogType type,
            @NonNull String text,
            @NotNullArgument String name,
            @NonNull String number,
            boolean solvedByUpcall,
            long time,
            boolean isSpam,
            int count,
            boolean seen) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(number, "number");
        // A shallow copy: the new item shares the ids list passed in.
        return new CallLogEntryItem(
                ids,
                type,
                text,
                name,
                number,
                solvedByUpcall,
                time,
                isSpam,
                count,
                seen);
    }

    // Each set bit in mask keeps this instance's value for the matching argument
    public static CallLogEntryItem copyWithDefaults (
            CallLogEntryItem instance,
            List ids,
            CallLogType type,
            String text,
            String name,
            String number,
            boolean solvedByUpcall,
            long time,
            boolean isSpam,
            int count,
            boolean seen,
            int mask,
            Object token) {
        // For example, mask 3 (bits 1 and 2) keeps this instance's ids and type and takes the
        // other eight values from the arguments; token is not read.
        return instance.copy(
                (mask & 1) != 0 ? instance.ids : ids,
                (mask & 2) != 0 ? instance.type : type,
                (mask & 4) != 0 ? instance.text : text,
                (mask & 8) != 0 ? instance.name : name,
                (mask & 16) != 0 ? instance.number : number,
                (mask & 32) != 0 ? instance.solvedByUpcall : solvedByUpcall,
                (mask & 64) != 0 ? instance.time : time,
                (mask & 128) != 0 ? instance.spam : isSpam,
                (mask & 256) != 0 ? instance.count : count,
                (mask & 512) != 0 ? instance.seen : seen);
    }

    @NonNull
    public final List<Integer> getIdList () {
        return ids;
    }

    public final int getCountValue () {
        return count;
    }

    @NotNullArgument
    public final String getDisplayName () {
        return name;
    }

    @NonNull
    public final String getPhoneNumber () {
        return number;
    }

    @Override
    public void writeToParcel (@NonNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Order written: id count, ids, type name, text, name, number, solvedByUpcall, time, spam,
        // count, seen. Booleans are written as 1 or 0.
        List<Integer> ids = this.ids;

        out.writeInt(ids.size());
        for (Integer id : ids) {
            // Each Integer is unboxed, so a null element throws.
            out.writeInt(id);
        }

        // Stored by constant name and restored with valueOf, so renaming a CallLogType constant
        // breaks restoring items already written.
        out.writeString(type.name());

        out.writeString(text);

        out.writeString(name);

        out.writeString(number);

        out.writeInt(solvedByUpcall ? 1 : 0);

        out.writeLong(time);

        out.writeInt(spam ? 1 : 0);

        out.writeInt(count);

        out.writeInt(seen ? 1 : 0);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild parcelled instances.
     */
    @NonNull
    public static final Parcelable.Creator<CallLogEntryItem> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<CallLogEntryItem> {
        @NonNull
        @Override
        public final CallLogEntryItem createFromParcel (@NonNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // For example, a size of 2 followed by 5 and 7 gives ids [5, 7]; a negative size makes
            // the ArrayList constructor throw.
            int idsSize = parcel.readInt();
            List<Integer> ids = new ArrayList<>(idsSize);
            for (int i = 0; i != idsSize; ++i) {
                ids.add(parcel.readInt());
            }

            // valueOf throws if the stored name is null or is not a current constant.
            CallLogType type = CallLogType.valueOf(parcel.readString());


            String text = parcel.readString();


            String name = parcel.readString();


            String number = parcel.readString();


            // Any nonzero int reads as true, which matches the 1/0 encoding.
            boolean isSolvedByUpcall = parcel.readInt() != 0;


            long time = parcel.readLong();


            boolean isSpam = parcel.readInt() != 0;


            int count = parcel.readInt();


            boolean isSeen = parcel.readInt() != 0;


            // The constructor checks again, so a null text or number read from the parcel throws
            // here.
            return new CallLogEntryItem(ids, type, text, name, number, isSolvedByUpcall, time, isSpam, count, isSeen);
        }

        @NonNull
        @Override
        public final CallLogEntryItem[] newArray (int size) {
            return new CallLogEntryItem[size];
        }
    }
}
