/*
 * Drives the registered app through system events with Robolectric against a stub server. Each
 * test registers a fresh number and feeds events through Host.step: ringing calls, network
 * changes, pushes, clipboard copies, new push tokens, contacts and locale changes. It then polls
 * with host.until for the overlay card, the posted notifications or the requests the stub server
 * recorded. Each test uses its own national number so the server's account map keeps their records
 * apart, and the helpers with, sent and titles turn those records into values the assertions
 * compare.
 */
package com.sysabex.sesplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.sysabex.sesplus.host.Host;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the app does from Android's broadcasts: calls coming in, the network going and coming back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BackgroundTest extends StandInServerTest {

    /**
     * The Host is given target/test-shots as its directory.
     */
    private final Host host = new Host(new File("target/test-shots"));

    /** Registers and lets the app draw over other apps, as the caller card needs. */
    private Activity register(String national) throws Exception {
        NewUser.register(host, server, national);
        // Returns the activity the click leaves on top, which the tests use to reach the
        // notification manager and the call log.
        return host.step("click positive_bt_alert_dialog_custom_message");
    }

    @Test
    public void callerCardShowsTheServersNameAndTheMissedCallIsNotified() throws Exception {
        Activity page = register("5321234922");
        // a number nobody knows: no card
        host.step("phone ringing 05559998877");
        // Two seconds is the time given for a card to appear, so an empty overlay list afterwards
        // shows the unknown caller got none.
        host.step("wait 2");
        assertTrue(Host.overlays().isEmpty());
        // The first call is ended before the second rings, so at most one card can be up and the
        // size check of 1 below can hold.
        host.step("phone idle 05559998877");
        host.step("phone ringing 05331112200");
        // until retries the assertion, so the name may come from the server's answer some time
        // after the ring.
        host.until(() -> assertEquals("Mehmet Yılmaz", ((TextView) Host.overlays().get(0).findViewById(R.id.callerName)).getText().toString()));
        assertEquals(1, Host.overlays().size());
        host.step("phone idle 05331112200");
        host.until(() -> {
            assertTrue(Host.overlays().isEmpty());
            List<Notification> posted = shadowOf(page.getSystemService(NotificationManager.class)).getAllNotifications();
            // Only the last notification posted is checked, and earlier entries in the list are
            // ignored.
            Notification missed = posted.get(posted.size() - 1);
            // the two missed calls are counted in one notification that names both callers
            assertEquals("2 Missed call", missed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The callers are joined by a comma with no space: the known caller by name, and the
            // unknown one by the dialled 0555 number written in +90 form.
            assertEquals("Mehmet Yılmaz,+905559998877", missed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        });
    }

    @Test
    public void offlineSnackbarComesAndGoesWithTheNetwork() throws Exception {
        register("5321234923");
        // The snackbar text is searched for in Host.dump of the activity each step returns,
        // without polling. It must be there right after the network goes off and gone right after
        // it comes back.
        assertTrue(Host.dump(host.step("network off")).contains("No internet connection."));
        assertFalse(Host.dump(host.step("network on")).contains("No internet connection."));
    }

    /** Each push kind posts its notification, one kind counted in one; a deep link's opens its page. */
    @Test
    public void pushesPostTheirNotificationsAndADeepLinkOpensItsPage() throws Exception {
        Activity page = register("5321234924");
        // Two pushes have c 1 with different callers, one has c 3, and the last has c 64, whose
        // third loc-arg is a JSON command with a deep link.
        host.step("push {\"c\":\"1\",\"o\":\"+905331112200\",\"t\":\"ca-1\",\"aps\":{\"alert\":{\"loc-args\":[\"Call alert\",\"Mehmet   +905331112200\"]}}}");
        host.step("push {\"c\":\"1\",\"o\":\"+905331112201\",\"t\":\"ca-2\",\"aps\":{\"alert\":{\"loc-args\":[\"Call alert\",\"Ali   +905331112201\"]}}}");
        host.step("push {\"c\":\"3\",\"o\":\"+905331112201\",\"t\":\"cm-1\",\"aps\":{\"alert\":{\"loc-args\":[\"Call me\",\"Ali   +905331112201\"]}}}");
        host.step("push {\"c\":\"64\",\"o\":\"\",\"t\":\"dl-1\",\"aps\":{\"alert\":{\"loc-args\":[\"\",\"\",\"{\\\"command\\\":\\\"C_Process_DeepLink_Request\\\",\\\"info1\\\":\\\"Your speed dial is ready\\\",\\\"info2\\\":\\\"PAGE_SPEED_DIAL\\\"}\"]}}}");
        // The two c 1 pushes are expected to share one notification titled 2 Call alert, which is
        // why four pushes give three titles.
        host.until(() -> assertTrue(titles(page).toString(), titles(page).containsAll(List.of("2 Call alert", "Call me", "Your speed dial is ready"))));
        List<String> titles = titles(page);
        assertEquals(3, titles.size());
        // The notification step counts from 1, hence the +1 on the index. The deep link's
        // PAGE_SPEED_DIAL is expected to select the third bottom navigation item.
        Activity main = host.step("notification " + (titles.indexOf("Your speed dial is ready") + 1));
        assertEquals(R.id.action_item3, ((BottomNavigationView) main.findViewById(R.id.activity_new_main_navigation)).getSelectedItemId());
    }

    /** A call-alert push names the caller before the call rings; the missed call's Call back dials. */
    @Test
    public void callAlertPushNamesTheCallerAndTheMissedCallCallsBack() throws Exception {
        Activity page = register("5321234925");
        // The c 58 push carries caller info as JSON. The card is expected to show the part of text
        // before the bar, and an info1 starting with SPAM gives the spam subject line. The push
        // posts no notification of its own, as the next assertion checks.
        host.step("push {\"c\":\"58\",\"o\":\"+905559998800\",\"t\":\"ti-1\",\"aps\":{\"alert\":{\"loc-args\":[\"\",\"\",\"{\\\"command\\\":\\\"C_Process_Android_TCSI_Info\\\",\\\"otherPartyId\\\":\\\"+905559998800\\\",\\\"text\\\":\\\"Zeynep Kaya|x\\\",\\\"info1\\\":\\\"SPAM|3\\\",\\\"info4\\\":\\\"About the meeting\\\"}\"]}}}");
        assertTrue(titles(page).isEmpty());
        host.step("phone ringing 05559998800");
        host.until(() -> {
            View card = Host.overlays().get(0);
            assertEquals("Zeynep Kaya", ((TextView) card.findViewById(R.id.callerName)).getText().toString());
            assertEquals("Possible spam number", ((TextView) card.findViewById(R.id.subject)).getText().toString());
        });
        host.step("phone idle 05559998800");
        host.until(() -> assertEquals(List.of("Missed call"), titles(page)));
        // The missed call's Call back action is expected to dial the 0-prefixed national number,
        // which is read back from the platform call log as the last outgoing call.
        host.step("notification 1 Call back");
        assertEquals("05559998800", android.provider.CallLog.Calls.getLastOutgoingCall(page));
    }

    /** A call-with-picture push fetches the picture, tells the server it is ready, and the card shows it. */
    @Test
    public void pictureCallPushIsReadyAndShownOnTheCard() throws Exception {
        register("5321234926");
        // The picture URL points at the stub server itself, so the app's download and its ready
        // report both reach it.
        String picture = server.url() + "imos/rest/cwp/image/1.png";
        host.step("push {\"c\":\"62\",\"o\":\"+905331112200\",\"t\":\"cwp-1\",\"tx\":\"Mehmet Yılmaz\",\"i1\":\"NOSPAM|0\",\"i4\":\"Lunch?\",\"i6\":\"" + picture + "\",\"aps\":{\"alert\":{\"loc-args\":[\"Call with picture\",\"+905331112200\"]}}}");
        // The push's t value cwp-1 must be recorded as ready on the server before the phone rings.
        host.until(() -> assertEquals(List.of("cwp-1"), server.accounts.get("905321234926").picturesReady));
        host.step("phone ringing 05331112200");
        host.until(() -> {
            View card = Host.overlays().get(0);
            assertEquals("Lunch?", ((TextView) card.findViewById(R.id.callSubject)).getText().toString());
            assertEquals(View.VISIBLE, card.findViewById(R.id.imageCWPLayout).getVisibility());
        });
    }

    /** On a Huawei phone pushes come through HMS and are handled as Firebase ones are. */
    @Test
    public void hmsPushPostsItsNotification() throws Exception {
        Activity page = register("5321234927");
        // The huawei step switches the push path, and then the same call-me push shape as in the
        // pushes test is sent with a new t value.
        host.step("huawei");
        host.step("push {\"c\":\"3\",\"o\":\"+905331112201\",\"t\":\"cm-2\",\"aps\":{\"alert\":{\"loc-args\":[\"Call me\",\"Ali   +905331112201\"]}}}");
        host.until(() -> assertEquals(List.of("Call me"), titles(page)));
    }

    /** A copied number is named from the contacts, the server or Yelp; copied text that is no number posts nothing. */
    @Test
    public void copiedNumberIsNamedFromTheContactsTheServerOrYelp() throws Exception {
        Activity page = register("5321234928");
        host.step("click btnPermissionAction");
        host.step("contact 05321112233 Mehmet Kaya");
        // The text holds no number, so two seconds later nothing is posted.
        host.step("copy hello there");
        host.step("wait 2");
        assertTrue(titles(page).isEmpty());
        // The same digits as the stored contact, with spaces, are still matched to that contact.
        host.step("copy 0532 111 22 33");
        host.until(() -> assertEquals(List.of("Mehmet Kaya"), titles(page)));
        // This number is not in the contacts, so its name has to come from the server.
        host.step("copy 0533 111 22 00");
        host.until(() -> assertTrue(titles(page).contains("Mehmet Yılmaz")));
        // A US-format number inside a sentence is expected to be named from the business lookup.
        host.step("copy Call me on (415) 987-6543 please");
        host.until(() -> assertTrue(titles(page).contains("Golden Gate Bakery")));
    }

    /** A new push token is sent to the server once; the same token again sends nothing. */
    @Test
    public void pushTokenIsSentOnlyWhenItChanges() throws Exception {
        register("5321234929");
        // This is the stub server's live list for the account, so later reads also see
        // configurations sent after this line.
        List<com.google.gson.JsonObject> sent = server.accounts.get("905321234929").pushConfigs;
        host.step("token tok-A");
        host.until(() -> assertEquals(1, with(sent, "pntoken", "tok-A").size()));
        // the same token again, then another: only the other one is sent
        host.step("token tok-A");
        host.step("token tok-B");
        host.until(() -> assertEquals(1, with(sent, "pntoken", "tok-B").size()));
        // This check runs after tok-B has arrived, and tok-A still counts one, so the repeated
        // tok-A in between sent nothing.
        assertEquals(1, with(sent, "pntoken", "tok-A").size());
    }

    @Test
    public void contactsSyncUploadsNewChangedAndRemovedContacts() throws Exception {
        register("5321234931");
        List<com.google.gson.JsonObject> uploads = server.accounts.get("905321234931").contactUploads;
        host.step("contact 05331112200 Mehmet");
        host.step("contact 05447778899 Ayla");
        host.until(() -> assertTrue(sent(uploads, "addedcontacts"), sent(uploads, "addedcontacts").contains("\"905331112200\"")
                && sent(uploads, "addedcontacts").contains("\"905447778899\"")));
        // count marks how many uploads came before the rename, so only the uploads after it are
        // checked for numbers sent again.
        int count = uploads.size();
        host.step("contact 05447778899 Aylin");
        // each change is looked for in whichever upload holds it: uploads may land out of order
        host.until(() -> assertTrue(sent(uploads, "updatedcontacts").contains("\"Aylin|")));
        // what the server already has is not sent again
        assertFalse(sent(new java.util.ArrayList<>(uploads).subList(count, uploads.size()), "addedcontacts").contains("9053"));
        // A contact step with a number and no name is expected to remove that contact.
        host.step("contact 05331112200");
        // Comparing the exact string means that, across all uploads, the deleted lists hold this
        // one number and nothing else.
        host.until(() -> assertEquals("[\"905331112200\"]", sent(uploads, "deletedcontacts")));
    }

    @Test
    public void localeChangeSendsTheConfigAgainWithTheProvidersToken() throws Exception {
        register("5321234930");
        List<com.google.gson.JsonObject> sent = server.accounts.get("905321234930").pushConfigs;
        host.step("token tok-A");
        host.until(() -> assertEquals(1, with(sent, "pntoken", "tok-A").size()));
        host.step("locale tr");
        host.until(() -> assertEquals(1, with(sent, "language", "tr").size()));
        // The locale change resends the configuration with the token already in use.
        assertEquals("tok-A", with(sent, "language", "tr").get(0).get("pntoken").getAsString());
        host.step("huawei");
        host.step("locale de");
        host.until(() -> assertEquals(1, with(sent, "language", "de").size()));
        // After the provider switch, the configuration names HMS as the service type and carries a
        // token other than tok-A, the previous provider's token.
        assertEquals("HMS", with(sent, "language", "de").get(0).get("mobileServiceType").getAsString());
        assertNotEquals("tok-A", with(sent, "language", "de").get(0).get("pntoken").getAsString());
    }

    /** The push configurations sent whose field has that value. */
    private static List<com.google.gson.JsonObject> with(List<com.google.gson.JsonObject> sent, String field, String value) {
        List<com.google.gson.JsonObject> found = new java.util.ArrayList<>();
        // The null checks come first because Gson's getAsString throws on a JSON null field. The
        // value comparison is on the string form.
        for (com.google.gson.JsonObject config : sent) if (config.has(field) && !config.get(field).isJsonNull() && value.equals(config.get(field).getAsString())) found.add(config);
        return found;
    }

    /** The field of each contact upload that holds some, one after another. */
    private static String sent(List<com.google.gson.JsonObject> uploads, String field) {
        StringBuilder values = new StringBuilder();
        // Empty arrays are skipped, and the rest are appended as JSON text with no separator. For
        // example, ["905331112200"] then ["905447778899"] give one string that contains checks can
        // search.
        for (com.google.gson.JsonObject upload : uploads) if (upload.has(field) && !"[]".equals(upload.get(field).toString())) values.append(upload.get(field));
        return values.toString();
    }

    private static List<String> titles(Activity page) {
        List<String> titles = new java.util.ArrayList<>();
        // Titles come in the order the shadow notification manager lists them, and a notification
        // without a title would throw NullPointerException here.
        for (Notification n : shadowOf(page.getSystemService(NotificationManager.class)).getAllNotifications()) {
            titles.add(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        return titles;
    }
}
