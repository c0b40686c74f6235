package com.sysabex.sesplus.push;

import com.google.gson.annotations.SerializedName;

/**
 * A push or XMPP message as OfflineMessageHandler turns it into a notification. Pushes arrive as
 * JSON with short keys ("c" command, "o" other party, "j" jid) and an APNS-style "aps" block whose
 * alert carries the localization key and arguments.
 */
public class PushMessageResponseBean {

    @SerializedName(value = "c", alternate = {"command"})
    public String command;

    @SerializedName(value = "o", alternate = {"otherPartyId"})
    public String otherPartyId;

    @SerializedName(value = "j", alternate = {"jid"})
    public String jid = "";

    @SerializedName(value = "f", alternate = {"filename"})
    public String filename;

    @SerializedName(value = "mt", alternate = {"messageType"})
    public String messageType;

    @SerializedName(value = "nt", alternate = {"notificationType"})
    public String notificationType;

    @SerializedName("aps")
    public ApsResponseBean aps = new ApsResponseBean();

    @Override
    public String toString() {
        return "PushMessageResponseBean{command=" + command + ", otherPartyId=" + otherPartyId + ", jid=" + jid
                + ", filename=" + filename + ", messageType=" + messageType + ", notificationType=" + notificationType
                + ", aps=" + aps + "}";
    }
}
