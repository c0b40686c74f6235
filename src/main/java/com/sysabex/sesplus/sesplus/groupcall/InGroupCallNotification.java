/*
 * Holds one in-call group notification: a pipe-separated reference id, the conference owner and a
 * list of per-participant entries, with plain getters and setters over public fields.
 * getReferenceId returns only the second pipe-separated part of the stored id, not the raw value.
 * Each InCallInfo entry keeps a participant's number, name and raw status, and turns known status
 * keys into localized text through the app's string resources.
 */
package com.sysabex.sesplus.sesplus.groupcall;

import android.content.Context;

import com.sysabex.sesplus.R;

import java.util.ArrayList;

public class InGroupCallNotification {

    public String referenceId;
    public String confOwner;
    public ArrayList<InCallInfo> participantsInfoList;

    /**
     * Returns the second part of the pipe-split id, or an empty string when the id is null, empty
     * or has no pipe; for example "grp|42|x" gives "42" and "grp" gives "".
     */
    public String getReferenceId() {
        String groupId = "";
        if (referenceId != null && !referenceId.isEmpty()) {
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // match between every character.
            String[] split = referenceId.split("\\|");
            if (split.length > 1)
                groupId = split[1];
        }
        return groupId;
    }

    public String getConfOwner() {
        return confOwner;
    }

    public ArrayList<InCallInfo> getParticipantsInfoList() {
        return participantsInfoList;
    }

    public void setConfOwner(String confOwner) {
        this.confOwner = confOwner;
    }

    public void setParticipantsInfoList(ArrayList<InCallInfo> participantsInfoList) {
        this.participantsInfoList = participantsInfoList;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }


    @Override
    public String toString() {
        return "InGroupCallNotification{" +
                "referenceId='" + referenceId + '\'' +
                ", confOwner='" + confOwner + '\'' +
                ", participantsInfoList=" + participantsInfoList +
                '}';
    }


    /**
     * A non-static inner class, so each instance needs an enclosing InGroupCallNotification to be
     * created.
     */
    public class InCallInfo {
        public String participantNumber;
        public String participantStatus;
        public String participantName;

        public String getParticipantName() {
            return participantName;
        }

        public String getParticipantNumber() {
            return participantNumber;
        }

        public String getParticipantStatus() {
            return participantStatus;
        }

        /**
         * Matches exactly connected, disconnected and onHold, case-sensitive, to string resources;
         * any other value such as "Connected" is returned unchanged, and a null or empty status
         * gives an empty string.
         */
        public String getLocalizedParticipantStatus(Context context) {
            String status = "";
            if (participantStatus != null && !participantStatus.isEmpty()) {
                if (participantStatus.equals("connected")) {
                    status = context.getString(R.string.group_call_incall_notification_connected);
                } else if (participantStatus.equals("disconnected")) {
                    status = context.getString(R.string.group_call_incall_notification_disconnected);
                } else if (participantStatus.equals("onHold")) {
                    status = context.getString(R.string.group_call_incall_notification_on_hold);
                } else {
                    status = participantStatus;
                }
            }
            return status;
        }

        public void setParticipantName(String participantName) {
            this.participantName = participantName;
        }

        public void setParticipantNumber(String participantNumber) {
            this.participantNumber = participantNumber;
        }

        public void setParticipantStatus(String participantStatus) {
            this.participantStatus = participantStatus;
        }

        @Override
        public String toString() {
            return "InCallInfo{" +
                    "participantNumber='" + participantNumber + '\'' +
                    ", participantStatus='" + participantStatus + '\'' +
                    ", participantName='" + participantName + '\'' +
                    '}';
        }
    }


}
