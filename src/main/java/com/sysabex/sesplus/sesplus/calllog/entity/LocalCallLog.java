/*
 * Holds one call-log entry as plain public fields with matching getters and setters, whether the
 * entry comes from the platform call log (nativeCallLogId) or from the app's own messages
 * (packetId). The int type is one of the TYPE_ constants, which fall into blocks: 1–4 cover
 * incoming, outgoing, missed and rejected calls, 101–105 message kinds, 1001–1002 special entries
 * and 10001–10004 voicemail. isVoiceMailType recognises the voicemail block. Instances are passed
 * as Parcelable, and writeToParcel and the Parcel constructor must handle the same twelve fields
 * in the same order.
 */
package com.sysabex.sesplus.sesplus.calllog.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocalCallLog implements Parcelable {

    /**
     * Marked with the source-only CallLogType annotation, but nothing at runtime limits the value,
     * so any int can be stored here.
     */
    @CallLogType
    public int type;

    /**
     * Lists no allowed values and is dropped at compile time (SOURCE retention), so it has no
     * effect on the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallLogType {
    }

    public long duration;
    public long date;
    public long nativeCallLogId;

    public String number;

    public String vmUrl;
    public String shortText;
    public String packetId;

    /**
     * This is separate from nativeCallLogId. The full constructor and setId set it, and the short
     * constructor leaves it at 0.
     */
    public long id;

    public String callSubject;
    public String groupRefId;
    /**
     * The name the entry is shown with (the group name of a group call); null when none is known.
     */
    public String name;

    public static final int TYPE_INCOMING = 1;
    public static final int TYPE_OUTGOING = 2;
    public static final int TYPE_MISSED = 3;
    public static final int TYPE_REJECTED = 4;
    public static final int TYPE_VIDEO = 101;
    public static final int TYPE_CHAT = 102;
    public static final int TYPE_GROUP_CHAT = 103;
    public static final int TYPE_SMS = 104;
    public static final int TYPE_CONTACT = 105;
    public static final int TYPE_SPECIAL = 1001;
    public static final int TYPE_SPECIAL_GROUP = 1002;
    /**
     * The four voicemail constants run from 10001 to 10004, and isVoiceMailType matches exactly
     * these four.
     */
    public static final int TYPE_VOICEMAIL = 10001;
    public static final int TYPE_VOICEMAIL_GROUP = 10002;
    public static final int TYPE_VOICEMAIL_MISSED = 10003;
    public static final int TYPE_VOICEMAIL_REJECTED = 10004;

    /**
     * Sets every field except name, which stays null until setName is called.
     */
    public LocalCallLog(long id, long nativeCallLogId, String number, @CallLogType int type, long duration, long date, String vmUrl, String shortText, String packetId, String callSubject, String groupRefId) {
        this.id = id;
        this.nativeCallLogId = nativeCallLogId;
        this.number = number;
        this.type = type;
        this.duration = duration;
        this.date = date;
        this.vmUrl = vmUrl;
        this.shortText = shortText;
        this.packetId = packetId;
        this.callSubject = callSubject;
        this.groupRefId = groupRefId;
    }


    /**
     * Leaves id, type, duration and date at 0, and vmUrl, callSubject, groupRefId and name at
     * null. A type of 0 matches no TYPE_ constant, so callers set it through setType when it
     * matters.
     */
    public LocalCallLog(long nativeCallLogId, String number, String shortText, String packetId) {
        this.nativeCallLogId = nativeCallLogId;
        this.number = number;
        this.shortText = shortText;
        this.packetId = packetId;
    }

    /**
     * Silences lint's exhaustive-switch check for the annotated int, since only four values matter
     * here and every other value falls to default.
     */
    @SuppressLint("SwitchIntDef")
    public static boolean isVoiceMailType(@CallLogType int type) {
        // Example: TYPE_VOICEMAIL_MISSED (10003) returns true, while TYPE_MISSED (3) returns
        // false.
        switch (type) {
            case TYPE_VOICEMAIL:
            case TYPE_VOICEMAIL_GROUP:
            case TYPE_VOICEMAIL_MISSED:
            case TYPE_VOICEMAIL_REJECTED:
                return true;
            default:
                return false;
        }
    }

    public void setVmUrl(String vmUrl) {
        this.vmUrl = vmUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNativeCallLogId(long nativeCallLogId) {
        this.nativeCallLogId = nativeCallLogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The entry's id in the app's own call log: the packet id of the message it was delivered
     * with (messages pid), null or "-1" for entries that came from the platform call log.
     */
    public String getSesplusCallLogId() {
        return packetId;
    }

    public String getCallSubject() {
        return callSubject;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDuration() {
        return duration;
    }

    public String getGroupRefId() {
        return groupRefId;
    }

    public String getNumber() {
        return number;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getShortText() {
        return shortText;
    }

    public int getType() {
        return type;
    }

    public String getVmUrl() {
        return vmUrl;
    }

    public long getId() {
        return id;
    }

    public long getNativeCallLogId() {
        return nativeCallLogId;
    }

    public void setCallSubject(String callSubject) {
        this.callSubject = callSubject;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGroupRefId(String groupRefId) {
        this.groupRefId = groupRefId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public void setType(@CallLogType int type) {
        this.type = type;
    }

    /**
     * Writes each field boxed through writeSerializable, so primitives travel as Long or Integer
     * objects. The Parcel constructor reads them back in exactly this order, so adding, removing
     * or reordering a field here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(id);
        dest.writeSerializable(nativeCallLogId);
        dest.writeSerializable(number);
        dest.writeSerializable(type);
        dest.writeSerializable(duration);
        dest.writeSerializable(date);
        dest.writeSerializable(vmUrl);
        dest.writeSerializable(shortText);
        dest.writeSerializable(packetId);
        dest.writeSerializable(callSubject);
        dest.writeSerializable(groupRefId);
        dest.writeSerializable(name);
    }

    /**
     * Parcelable entry point: each parcel is rebuilt through the Parcel constructor.
     */
    public static final Creator<LocalCallLog> CREATOR = new Creator<LocalCallLog>() {
        @Override
        public LocalCallLog createFromParcel(Parcel source) {
            return new LocalCallLog(source);
        }

        @Override
        public LocalCallLog[] newArray(int size) {
            return new LocalCallLog[size];
        }
    };

    /**
     * Casts each readSerializable result back to its boxed type and unboxes it. writeToParcel
     * always writes the primitives boxed and non-null, so these casts line up as long as the field
     * order matches.
     */
    public LocalCallLog(Parcel in) {
        this.id = (long) in.readSerializable();
        this.nativeCallLogId = (long) in.readSerializable();
        this.number = (String) in.readSerializable();
        this.type = (int) in.readSerializable();
        this.duration = (long) in.readSerializable();
        this.date = (long) in.readSerializable();
        this.vmUrl = (String) in.readSerializable();
        this.shortText = (String) in.readSerializable();
        this.packetId = (String) in.readSerializable();
        this.callSubject = (String) in.readSerializable();
        this.groupRefId = (String) in.readSerializable();
        this.name = (String) in.readSerializable();
    }
}
