/*
 * Persists speed-dial entries and one campaign record through the app's content resolver, as a
 * SpeedDialStore. saveSpeedDials either seeds up to eight entries from device contacts or inserts
 * the given items, first turning group items into stored groups through resolveGroupItem.
 * getCampaign reads the first campaign row, and saveCampaign calls it to decide whether old rows
 * must go before inserting. updateContactPhotos reconciles the photo URLs of contact items against
 * a server response, and the delete and clear methods remove rows through ContactSyncHelper.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.dto.Campaign;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;

import java.util.ArrayList;
import java.util.List;

public class ContentResolverSpeedDialStore implements SpeedDialStore {
    /**
     * Every resolver call goes through this context, so it must be set before any method runs.
     */
    public Context context;

    public ContentResolverSpeedDialStore(Context context) {
        this.context = context;
    }

    @Override
    public void saveSpeedDials(List<SpeedDialItem> items) {

        // With no items given, seed speed dials from contacts that have exactly one number.
        if ((items == null || items.size() == 0)) {
            ArrayList<Contact> contacts = DeviceContacts.getContacts(context);
            if (contacts == null || contacts.size() == 0) {
                return;
            }

            // count caps seeding at eight contacts with a usable number, failed inserts included,
            // while homeOrder advances only after a successful insert so stored positions have no
            // gaps; e.g. if the second of three inserts throws, the first and third get home
            // orders 0 and 1 while count reaches 3.
            int count = 0;
            int homeOrder = 0;
            for (Contact contact : contacts) {
                if (count == 8) {
                    break;
                } else if(contact == null || contact.getNumbers() == null || contact.getNumbers().size() != 1) {
                    continue;
                }
                String phoneNumber = TurkishPhoneNumbers.formatNumber2International(contact.getFirstNumber());
                // Numbers that format to null or empty are skipped and do not count toward the
                // eight.
                if (phoneNumber != null && !"".equals(phoneNumber)) {
                    SpeedDialItem speedDial = new SpeedDialItem();
                    speedDial.setType(1);
                    speedDial.setPhoneNumber(phoneNumber);
                    speedDial.setHomeOrder(homeOrder);
                    speedDial.setGroupId(-2);
                    speedDial.setName(contact.getName());
                    speedDial.setPhotoUrl(contact.getPhotoUri());
                    speedDial.setParticipants(new ArrayList<String>());

                    try {
                        ContactSyncHelper.insertSpeedDial(context.getContentResolver(), speedDial);
                        ++homeOrder;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ++count;
                }
            }

            // The flag is set once the loop ends, even if some inserts threw; commit writes it
            // synchronously before returning.
            SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            preferenceEditor.putBoolean("SYNC_SPEED_DIALS_FLAG", true);
            preferenceEditor.commit();
            return;
        }

        for (SpeedDialItem item : items) {
            // Group items are stored as a group first, so the item carries the new group id into
            // its own insert; an exception from resolveGroupItem is not caught here and ends the
            // loop.
            if (item.isGroupItem()) {
                item = resolveGroupItem(item);
            }
            // A failing insert is printed and skipped, so the remaining items are still saved.
            try {
                ContactSyncHelper.insertSpeedDial(context.getContentResolver(), item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Campaign getCampaign() {
        long timestamp = System.currentTimeMillis();

        Cursor cursor = context.getContentResolver().query(ChatProvider.CAMPAIGN_URI, null, null, null, null);
        // Integer.MIN_VALUE marks that no campaign row exists; in that case the update time stays
        // at the current time, and saveCampaign tests for this value.
        int id = Integer.MIN_VALUE;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(cursor.getColumnIndex("campaign_id"));
                timestamp = cursor.getLong(cursor.getColumnIndex("campaign_update_time"));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }

        Campaign campaign = new Campaign();
        campaign.setCampaignId(id);
        campaign.setCampaignUpdateTime(timestamp);
        return campaign;
    }

    @Override
    public void saveCampaign(Campaign campaign) {
        final ContentResolver resolver = context.getContentResolver();
        // The stored campaign must be read before writing, because the delete decision below
        // depends on its id.
        Campaign previous = getCampaign();
        // Existing rows are cleared only when a campaign is stored and its id differs; with the
        // same id, the insert meets the unique campaign_id index and ChatProvider updates that row.
        if (previous.getCampaignId().intValue() != Integer.MIN_VALUE
                && !campaign.getCampaignId().equals(previous.getCampaignId())) {
            resolver.delete(ChatProvider.CAMPAIGN_URI, null, null);
        }

        ContentValues values = new ContentValues();
        // Id, end date, URL and update time are written, though getCampaign reads back only the id
        // and the update time.
        values.put("campaign_id", campaign.getCampaignId());
        values.put("end_date", Long.valueOf(campaign.getCampaignEndDate()));
        values.put("campaign_url", campaign.getCampaignUrl());
        values.put("campaign_update_time", campaign.getCampaignUpdateTime());
        resolver.insert(ChatProvider.CAMPAIGN_URI, values);
    }

    @Override
    public boolean updateContactPhotos(List<SpeedDialItem> requestedItems, List<SpeedDialItem> responseItems) {
        boolean result = false;
        for (SpeedDialItem requested : requestedItems) {
            if (requested.isContactItem()) {
                // found records whether any response held a non-blank photo for this number; if
                // several do, each is written and only the last call's result stays in updated.
                boolean found = false;
                boolean updated = false;
                for (SpeedDialItem response : responseItems) {
                    String photoUrl = response.getPhotoUrl() != null ? response.getPhotoUrl() : "";
                    if (!"".equals(photoUrl.trim()) && requested.getPhoneNumber().equals(response.getPhoneNumber())) {
                        found = true;
                        updated = ContactSyncHelper.updatePhotoUrl(context.getContentResolver(), response.getPhoneNumber(), photoUrl);
                    }
                }

                // With no matching response, a local value such as a content URI is written back
                // unchanged, while one starting with http is written as an empty string.
                if (!found) {
                    String photoUrl = requested.getPhotoUrl() != null ? requested.getPhotoUrl() : "";
                    // Remote photo URLs are not kept when the response has no photo for this number.
                    if (photoUrl.startsWith("http")) {
                        photoUrl = "";
                    }
                    updated = ContactSyncHelper.updatePhotoUrl(context.getContentResolver(), requested.getPhoneNumber(), photoUrl);
                }
                // result becomes true if the last photo update of any contact item reported
                // success; non-contact items are ignored.
                result |= updated;
            }
        }
        return result;
    }

    @Override
    public boolean deleteSpeedDials(List<SpeedDialItem> deletedSpeedDialItems) {
        // Returns true for any non-empty list whatever the individual deletes did, and false for
        // an empty one.
        if (!deletedSpeedDialItems.isEmpty()) {
            for (SpeedDialItem item : deletedSpeedDialItems) {
                ContactSyncHelper.deleteSpeedDial(context.getContentResolver(), item);
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the item's participants as a group and writes the returned id into the same item,
     * which is changed in place and returned. A number not found among contacts gets a placeholder
     * Contact holding just that number, so every participant is passed with its selected number; a
     * null photo URL passes a null Uri.
     */
    public final SpeedDialItem resolveGroupItem(SpeedDialItem item) {
        ArrayList<ContactAndSelectedNumber> params = new ArrayList<>();
        for (String participant : item.getParticipants()) {
            Contact contact = ContactSyncHelper.getContactByNumber(context.getContentResolver(), participant);
            if (contact == null) {
                contact = new Contact(0, -1);
                contact.addNumber(participant);
            }
            params.add(new ContactAndSelectedNumber(contact, participant));
        }
        Uri photoUri = item.getPhotoUrl() != null ? Uri.parse(item.getPhotoUrl()) : null;
        item.setGroupId(GroupCallParticipants.replaceGroup(context.getContentResolver(), -1, item.getName(), photoUri, params));

        return item;
    }

    @Override
    public void clearSpeedDials() {
        // Unlike deleteSpeedDials, this takes no list and reports no result.
        ContactSyncHelper.deleteAllSpeedDials(context.getContentResolver());
    }
}
