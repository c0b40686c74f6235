package com.sysabex.sesplus.dialpad;

/**
 * A contact the dial pad suggests for the typed digits: its id in the smart dial tables, the
 * name shown and the number as stored.
 */
public class DialpadContact {

    private final int contactId;
    private final String displayName;
    private final String phoneNumber;

    public DialpadContact(int contactId, String displayName, String phoneNumber) {
        this.contactId = contactId;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
    }

    public int getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The number without spaces, dashes, brackets and other formatting; a leading + stays. */
    public String getCleanPhoneNumber() {
        if (phoneNumber == null) {
            return null;
        }
        StringBuilder clean = new StringBuilder(phoneNumber.length());
        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);
            if (Character.isDigit(c) || c == '*' || c == '#' || (c == '+' && clean.length() == 0)) {
                clean.append(c);
            }
        }
        return clean.toString();
    }
}
