package unnamed;

/**
 * The actions a contact profile offers besides its number rows: writing an e-mail. A tapped
 * e-mail row is answered with sendEmail.
 */
public interface ContactActionListener extends ExtraInfoClickListener {

    void sendEmail(String email);

    @Override
    default void onEmailClick(String email) {
        sendEmail(email);
    }
}
