/*
 * Parcelable model for a call-log list item that holds only a text. The text is passed to
 * CallLogItem and also kept locally. Equality, hash and parcelling all use that one string.
 */
package com.sysabex.sesplus.activities.recents.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import unnamed.CallLogItem;
import unnamed.ModelAnnotation;
import unnamed.NotNullArgument;

@ModelAnnotation
public final class CallLogLastItem extends CallLogItem implements Parcelable {
    @NonNull
    public String text;

    public CallLogLastItem (@NonNull String text) {
        super(text);
        // super has already received the text, but a null value still throws here.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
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
        // Because the class is final, instanceof accepts only CallLogLastItem.
        if (!(other instanceof CallLogLastItem)) return false;

        final CallLogLastItem CallLogLastItem = (CallLogLastItem) other;
        if (!Intrinsics.areEqual(text, CallLogLastItem.text)) return false;

        return true;
    }


    @NonNull
    public final String getText () {
        return text;
    }

    @Override
    public int hashCode () {
        // Consistent with equals, which compares only text.
        return text.hashCode();
    }

    @NonNull
    @Override
    public String toString () {
        return "CallLogLastItem(text=" + text + ")";
    }

    @NonNull
    public final CallLogLastItem copy (@NonNull String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        return new CallLogLastItem(text);
    }

    // A set bit 1 in mask keeps this instance's text
    public static CallLogLastItem copyWithDefaults (
            CallLogLastItem instance,
            String text,
            int mask,
            Object token) {
        // With mask 1 the copy keeps this instance's text and ignores the argument; with mask 0 it
        // takes the argument; token is not read.
        return instance.copy(
                (mask & 1) != 0 ? instance.text : text);
    }

    @Override
    public void writeToParcel (@NonNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The single string written here is all that Creator reads back.
        out.writeString(text);
    }

    @NonNull
    public static final Parcelable.Creator<CallLogLastItem> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<CallLogLastItem> {
        @NonNull
        @Override
        public final CallLogLastItem createFromParcel (@NonNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string read from the parcel makes the constructor check throw.
            return new CallLogLastItem(parcel.readString());
        }

        @NonNull
        @Override
        public final CallLogLastItem[] newArray (int size) {
            return new CallLogLastItem[size];
        }
    }
}
