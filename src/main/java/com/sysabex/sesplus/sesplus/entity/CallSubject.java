package com.sysabex.sesplus.sesplus.entity;

/**
 * Records the subject attached to a call log entry and its number, stamped with the creation time;
 * instances sort by subject alone.
 */
public class CallSubject implements Comparable<CallSubject> {

    private long callLogId;

    private String subject;

    private String number;

    private long timestamp;

    public CallSubject(long callLogId, String subject, String number) {
        this.callLogId = callLogId;
        this.subject = subject;
        this.number = number;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public int compareTo(CallSubject another) {
        // A null argument sorts before this one. The subject here must be non-null because
        // String.compareTo is called on it, and equal subjects compare as 0 even for different
        // calls.
        if (another != null) {
            return subject.compareTo(another.subject);
        }
        return 1;
    }

    public long getCallLogId() {
        return callLogId;
    }

    public String getNumber() {
        return number;
    }

    public String getSubject() {
        return subject;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "CallSubject{" +
                "callLogId=" + callLogId +
                ", subject='" + subject + '\'' +
                ", number='" + number + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
