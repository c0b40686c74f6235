package unnamed;

import com.sysabex.sesplus.imos.dto.ImosPharmacy;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;

import org.jivesoftware.smack.packet.Message;

/**
 * Implemented by the main activity: list fragments hand the contact or pharmacy the user picked
 * to it.
 */
public interface MainEventListener {

    void onContactSelected(Contact contact);

    /** Opens the profile of a contact picked in a search list. */
    void openContactProfile(Contact contact);

    /** Opens the contact search list in the main frame. */
    void openSearchContactList();

    /** Calls the number of an emergency contact, asking for the phone permission first. */
    void callEmergencyContact(Contact contact);

    /** Offers an incoming chat message to the main screen; true when it was handled there. */
    boolean onChatMessage(Message message);

    /**
     * A chosen pharmacy is shown on the map by a host that also selects places.
     */
    default void onPharmacyChosen(ImosPharmacy pharmacy) {
        if (this instanceof PlaceSelectionListener) {
            ((PlaceSelectionListener) this).showPharmacyOnMap(pharmacy);
        }
    }
}
