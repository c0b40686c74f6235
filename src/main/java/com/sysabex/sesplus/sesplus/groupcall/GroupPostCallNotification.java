/*
 * Data holder for a conference call's end report: reference id, owner, end reason, whether anyone
 * answered, and one status entry per participant. Fields are public with getters and setters, and
 * toString prints them all. Only the nested status class changes data, turning a millisecond
 * duration string into display text.
 */
package com.sysabex.sesplus.sesplus.groupcall;

import java.util.ArrayList;

import unnamed.DateFormatter;

public class GroupPostCallNotification {

    public String referenceId;
    public String confOwner;
    public String conferenceEndReason;
    public boolean isAnyParticipantAnswered ;
    public ArrayList<GroupParticipantsStatus> participantsInfoList;

    @Override
    public String toString() {
        return "GroupPostCallNotification{" +
                "referenceId='" + referenceId + '\'' +
                ", confOwner='" + confOwner + '\'' +
                ", participantsInfoList=" + participantsInfoList +
                ", conferenceEndReason='" + conferenceEndReason + '\'' +
                ", isAnyParticipantAnswered='" + isAnyParticipantAnswered + '\'' +
                '}';
    }

    public String getConfOwner() {
        return confOwner;
    }

    public String getConferenceEndReason() {
        return conferenceEndReason;
    }

    public ArrayList<GroupParticipantsStatus> getParticipantsInfoList() {
        return participantsInfoList;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public boolean isAnyParticipantAnswered() {
        return isAnyParticipantAnswered;
    }

    public void setConfOwner(String confOwner) {
        this.confOwner = confOwner;
    }

    public void setConferenceEndReason(String conferenceEndReason) {
        this.conferenceEndReason = conferenceEndReason;
    }

    public void setParticipantsInfoList(ArrayList<GroupParticipantsStatus> participantsInfoList) {
        this.participantsInfoList = participantsInfoList;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing GroupPostCallNotification to be
     * created.
     */
    public class GroupParticipantsStatus {
        public String participantNumber;
        public String participantStatus;
        public String callDuration;


        /**
         * Reads callDuration as milliseconds and formats whole seconds: "65400" gives 65 seconds
         * passed to DateFormatter.formatDuration. Zero, negative, null or non-numeric values give
         * an empty string, since Long.valueOf throws NumberFormatException on null or bad text.
         */
        public String getCallDuration() {
            String formattedDuration = "";
            try {
                long duration = Long.valueOf(callDuration);

                // Integer division truncates: 999 ms becomes 0 seconds, yet it is still formatted,
                // because the check below tests the millisecond value.
                int durationInSeconds = (int) (duration / 1000);

                if(duration>0) {
                    formattedDuration = DateFormatter.formatDuration(durationInSeconds);
                }

            } catch (NumberFormatException numberFormatException) {
                formattedDuration ="";
            }

            return formattedDuration;
        }

        public String getParticipantNumber() {
            return participantNumber;
        }

        public String getParticipantStatus() {
            return participantStatus;
        }

        public void setCallDuration(String callDuration) {
            this.callDuration = callDuration;
        }

        public void setParticipantNumber(String participantNumber) {
            this.participantNumber = participantNumber;
        }

        public void setParticipantStatus(String participantStatus) {
            this.participantStatus = participantStatus;
        }

        @Override
        public String toString() {
            return "GroupParticipantsStatus{" +
                    "participantNumber='" + participantNumber + '\'' +
                    ", participantStatus='" + participantStatus + '\'' +
                    ", callDuration='" + callDuration + '\'' +
                    '}';
        }
    }
}
