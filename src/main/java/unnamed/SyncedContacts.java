/*
 * Holds the three contact lists of a sync delta and puts an empty list in place of each null
 * argument, so the getters and has-checks never meet null. The given lists are stored as they are,
 * so later changes the caller makes to them show through here.
 */
package unnamed;

import com.sysabex.sesplus.sesplus.contact.entity.RawContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts added, updated and deleted since the last smart dial sync.
 */
public class SyncedContacts {

    private final List<RawContact> addedContacts;
    private final List<RawContact> updatedContacts;
    private final List<RawContact> deletedContacts;

    public SyncedContacts(List<RawContact> addedContacts, List<RawContact> updatedContacts,
                          List<RawContact> deletedContacts) {
        // The fresh ArrayList is mutable, so callers can add to a list they passed as null.
        this.addedContacts = addedContacts != null ? addedContacts : new ArrayList<RawContact>();
        this.updatedContacts = updatedContacts != null ? updatedContacts : new ArrayList<RawContact>();
        this.deletedContacts = deletedContacts != null ? deletedContacts : new ArrayList<RawContact>();
    }

    public List<RawContact> getAddedContacts() {
        return addedContacts;
    }

    public List<RawContact> getUpdatedContacts() {
        return updatedContacts;
    }

    public List<RawContact> getDeletedContacts() {
        return deletedContacts;
    }

    public boolean hasUpdatedContacts() {
        return !updatedContacts.isEmpty();
    }

    public boolean hasDeletedContacts() {
        return !deletedContacts.isEmpty();
    }
}
