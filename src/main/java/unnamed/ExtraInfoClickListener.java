package unnamed;

/**
 * Told when an e-mail address on a contact's extra-information rows is tapped.
 */
public interface ExtraInfoClickListener {
    void onEmailClick(String email);
}
