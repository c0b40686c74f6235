package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sysabex.sesplus.data.TimsDatabaseHelper;
import com.sysabex.sesplus.host.HostContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dial pad's smart-dial match: typed keys match the start of a number or of a name's words or initials. */
@RunWith(RobolectricTestRunner.class)
public class SmartDialDatabaseTest {

    @Test
    public void matchesNumbersNameWordsAndInitialsFromTheirStart() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(HostContacts.class, android.provider.ContactsContract.AUTHORITY);
        HostContacts.add(app.getContentResolver(), "05321112233", "Mehmet Kaya");
        HostContacts.add(app.getContentResolver(), "05324445566", "Zeynep Demir");
        HostContacts.add(app.getContentResolver(), "+905427778899", "Ali Can");
        SmartDialDatabase smartDial = new SmartDialDatabase(TimsDatabaseHelper.getInstance(app), app);
        smartDial.syncContacts(new SyncedContacts(null, Initializer.readPhoneContacts(app), null));

        String[][] cases = {
                {"53", "Mehmet Kaya", "2"},         // a number without its trunk 0
                {"05324", "Zeynep Demir", "1"},     // with it
                {"0542", "Ali Can", "1"},           // a +90 number, also nationally
                {"905", "Ali Can", "1"},            // and with its country code
                {"529", "Mehmet Kaya", "1"},        // a later word: Kaya
                {"65", "Mehmet Kaya", "1"},         // initials: M K
                {"5", "Ali Can", "3"},              // several: the first by name
        };
        for (String[] c : cases) {
            SearchResult result = smartDial.search(c[0]);
            assertEquals(c[0], c[1], result.getFirstContact().getDisplayName());
            assertEquals(c[0], Integer.parseInt(c[2]), result.getCount());
        }
        // Not from the middle of a number or a word.
        assertEquals(0, smartDial.search("1112").getCount());
        assertEquals(0, smartDial.search("638").getCount());
    }
}
