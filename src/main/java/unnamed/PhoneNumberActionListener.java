package unnamed;

/**
 * The actions offered on each phone number row of a contact profile.
 */
public interface PhoneNumberActionListener {

    void sendSms(String number);

    void callNumber(String number);

    void callWithPicture(String number);

    void paidCall(String number);

    /** The row itself was tapped: the profile shows that number's call history. */
    void selectNumber(String number);
}
