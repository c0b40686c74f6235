package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.sysabex.sesplus.data.TimsDatabaseHelper;
import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;
import com.sysabex.sesplus.sesplus.contact.entity.RawContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * Fills the dial pad's smart dial tables from the phone's contacts, once per process, on a
 * background thread. Without the contacts permission nothing happens and a later call tries again.
 */
public final class Initializer {

    private static final Logger LOGGER = Logger.getLogger(Initializer.class);

    private static final AtomicBoolean STARTED = new AtomicBoolean(false);

    private Initializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!STARTED.compareAndSet(false, true)) {
            return;
        }
        new Thread(() -> {
            try {
                List<RawContact> contacts = readPhoneContacts(appContext);
                // Every contact goes in as updated: its old rows are replaced, none are doubled.
                new SmartDialDatabase(TimsDatabaseHelper.getInstance(appContext), appContext)
                        .syncContacts(new SyncedContacts(null, contacts, null));
            } catch (RuntimeException e) {
                LOGGER.error("smart dial sync failed", e);
                STARTED.set(false);
            }
        }, "SmartDialSync").start();
    }

    /**
     * One entry per contact with a phone number: the display name and every number. The contact
     * id stands for both the contact and the raw contact id the smart dial tables key on.
     */
    public static List<RawContact> readPhoneContacts(Context context) {
        final Map<Long, String> names = new LinkedHashMap<>();
        final Map<Long, List<ContactNumber>> numbers = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long contactId = cursor.getLong(0);
                    String number = cursor.getString(2);
                    if (number == null) {
                        continue;
                    }
                    if (!names.containsKey(contactId)) {
                        names.put(contactId, cursor.getString(1));
                        numbers.put(contactId, new ArrayList<ContactNumber>());
                    }
                    numbers.get(contactId).add(new ContactNumber(number, cursor.getInt(3)));
                }
            } finally {
                cursor.close();
            }
        }
        final List<RawContact> contacts = new ArrayList<>(names.size());
        for (Map.Entry<Long, String> entry : names.entrySet()) {
            long contactId = entry.getKey();
            contacts.add(RawContact.create(entry.getValue(), null, null, numbers.get(contactId), null,
                    null, null, false, contactId, -1, (int) contactId));
        }
        return contacts;
    }
}
