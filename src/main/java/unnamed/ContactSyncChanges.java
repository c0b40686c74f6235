/*
 * Sorts raw contacts into three lists by kind of change, each keeping the order of its add calls.
 * Nothing checks for duplicates or for one contact added to several lists.
 */
package unnamed;

import com.sysabex.sesplus.sesplus.contact.entity.RawContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The raw contacts one contact sync has to insert, update and delete in the app's account.
 */
public final class ContactSyncChanges {

    private final List<RawContact> inserts = new ArrayList<>();
    private final List<RawContact> updates = new ArrayList<>();
    private final List<RawContact> deletes = new ArrayList<>();

    public void addInsert(RawContact contact) {
        inserts.add(contact);
    }

    public void addUpdate(RawContact contact) {
        updates.add(contact);
    }

    public void addDelete(RawContact contact) {
        deletes.add(contact);
    }

    /**
     * The getters return the live lists, so changes made through them are kept here too.
     */
    public List<RawContact> getInserts() {
        return inserts;
    }

    public List<RawContact> getUpdates() {
        return updates;
    }

    public List<RawContact> getDeletes() {
        return deletes;
    }
}
