package unnamed;

/**
 * Told by a hosting screen's contact list how its loading goes: a load started, or it finished
 * with no contacts.
 */
public interface ContactListEventListener {

    void onContactsLoading();

    void onContactsEmpty();
}
