/*
 * Tests of the app's chat service against a Prosody server that is started once for the class. Its
 * address reaches ChatService through the XMPP_PROPERTY system property before any test registers
 * a user. Each test registers a fresh user and then either has Host send chat traffic from another
 * account (the chat and chatfile steps) or calls IXMPPService directly. Results are checked in the
 * messages table through row, in the server's upload list, in preferences or in the login state.
 * Because delivery, reconnection and uploads happen asynchronously, these checks run inside
 * host.until. Teardown stops Prosody for good and clears both properties.
 */
package com.sysabex.sesplus.xmpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.Prosody;
import unnamed.IXMPPService;

/** The chat service on prosody: login over TLS with the account's credentials, messages from other accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChatServiceTest extends StandInServerTest {
    /**
     * Static, so one chat server and its accounts serve every test in the class.
     */
    private static Prosody prosody;
    /**
     * JUnit creates a new instance for each test method, so each test gets its own Host.
     */
    private final Host host = new Host(new File("target/test-shots"));

    @BeforeClass
    public static void startChatServer() throws Exception {
        prosody = new Prosody();
        // start returns the server's address, which is set before any test so that ChatService
        // connects there.
        System.setProperty(ChatService.XMPP_PROPERTY, prosody.start());
    }

    @AfterClass
    public static void stopChatServer() throws Exception {
        // Called with false here, unlike the tests, where the server is expected to come back
        // after stop(true).
        prosody.stop(false);
        System.clearProperty(ChatService.XMPP_PROPERTY);
        // Cleared so that later test classes don't inherit this chat server's settings.
        System.clearProperty(Prosody.CONFIG_PROPERTY);
    }

    @Test
    public void messageFromAnotherAccountReachesTheMessagesTable() throws Exception {
        NewUser.register(host, server, "5321234940");
        // Gives the service time to log in before the message arrives.
        host.step("wait 2");
        // The chat step sends this JSON from account 905331112200; the row is then looked up by
        // that number at localhost.
        host.step("chat 905331112200 {\"command\":\"C_Deliver_CallMe\",\"info1\":\"905331112200\",\"text\":\"Call me please\"}");
        // the login and the delivery take their time on a slow machine
        host.until(() -> assertArrayEquals(new String[] {"C_Deliver_CallMe", "Call me please"}, row("905331112200@localhost", "command", "m_text")));
    }

    @Test
    public void theServerAsksForTheLogsAndGetsThemZipped() throws Exception {
        NewUser.register(host, server, "5321234943");
        // The upload count before the request, so the new upload is found at this index whatever
        // earlier tests left behind.
        int uploads = server.uploads.size();
        host.step("chat 905331112204 {\"command\":\"C_Get_Client_Log\"}");
        host.until(() -> assertTrue(server.uploads.size() > uploads));
        byte[] zip = server.uploads.get(uploads);
        // A zip archive starts with the bytes PK.
        assertEquals("PK", new String(zip, 0, 2, java.nio.charset.StandardCharsets.US_ASCII));
    }

    @Test
    public void reconnectsAfterTheServerRestarts() throws Exception {
        // register returns a BaseFragmentActivity here, and its getChatService gives the
        // IXMPPService used below.
        IXMPPService chat = ((BaseFragmentActivity) NewUser.register(host, server, "5321234942")).getChatService();
        // another page: the service disconnects as the first one pauses, and connects again
        host.step("open tel:5");
        // Login is awaited before the server stops, so the false that follows means a real
        // disconnect.
        host.until(() -> assertTrue(chat.isLoggedIn()));
        // After stop(true) the service logs in again below, so the server comes back up.
        prosody.stop(true);
        host.until(() -> assertFalse(chat.isLoggedIn()));
        // the reconnect alarm brings the service back
        host.until(() -> assertTrue(chat.isLoggedIn()));
    }

    @Test
    public void aRefusedLoginWipesTheAccountAndTheAppStartsAgainAtOnboarding() throws Exception {
        IXMPPService chat = ((BaseFragmentActivity) NewUser.register(host, server, "5321234944")).getChatService();
        host.step("open tel:5");
        host.until(() -> assertTrue(chat.isLoggedIn()));
        // the chat server no longer takes the account's password, and the next login is refused
        Prosody.register("905321234944", "changed");
        prosody.stop(true);
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The test waits for the app to set is_invalid_user, then confirms the dialog.
        host.until(() -> assertTrue(prefs.getBoolean("is_invalid_user", false)));
        android.app.Activity page = host.step("click text=OK");
        // Confirming leads back to onboarding, and the stored account_jabberID is emptied.
        assertEquals(com.sysabex.sesplus.sesplus.activities.OnboardingActivity.class, page.getClass());
        assertEquals("", prefs.getString("account_jabberID", ""));
    }

    @Test
    public void photosGoThroughTheFileTransferServer() throws Exception {
        IXMPPService chat = ((BaseFragmentActivity) NewUser.register(host, server, "5321234941")).getChatService();
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 32 by 16 PNG, so the upload can be compared byte for byte.
            Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] picture = Files.readAllBytes(png.toPath());
        // Waits for login, since sendMessage goes through the logged-in service.
        host.until(() -> assertTrue(chat.isLoggedIn()));
        // the user's photo: uploaded with the account's credentials, then sent with the file's address
        int uploads = server.uploads.size();
        chat.sendMessage("905331112202@localhost", "", "file://" + png, null, 4, 0, 0);
        host.until(() -> assertTrue(server.uploads.size() > uploads));
        assertArrayEquals(picture, server.uploads.get(uploads));
        // The address is the server's fts/files/ path plus the upload's index; index 0, for
        // example, gives url() + "fts/files/0".
        String url = server.url() + "fts/files/" + uploads;
        host.until(() -> assertEquals(url, row("905331112202@localhost", "message_body")[0]));
        // a video is stored the same way before its upload
        chat.sendMessage("905331112203@localhost", "", "file://" + png, null, 6, 0, 0);
        // Only the stored row is checked for the second send, not an upload.
        host.until(() -> assertArrayEquals(new String[] {"6", "7"}, row("905331112203@localhost", "message_type", "status")));
    }

    @Test
    public void aPictureThenAVoiceMessageFromAnotherAccountAreFetchedFromTheFileTransferServer() throws Exception {
        NewUser.register(host, server, "5321234945");
        host.step("wait 2");
        File png = File.createTempFile("photo", ".png"), wav = File.createTempFile("voice", ".wav");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(wav.toPath(), new byte[] {'R', 'I', 'F', 'F', 1, 2, 3});
        // Feed JSON appended to each chatfile step.
        String feed = " {\"command\":\"C_Process_Feed\",\"info1\":\"Mehmet Kaya\"}";
        // the picture: its thumbnail (extra_a), then the picture itself (extra_b), shown in a dialog from its
        // address; then the voice message (extra_b)
        for (String[] sent : new String[][] {{"image", png.getPath(), "4"}, {"audio", wav.getPath(), "7"}}) {
            // chatfile sends a file of the given kind from 905331112205 together with the feed
            // JSON.
            host.step("chatfile 905331112205 " + sent[0] + " " + sent[1] + feed);
            // Waits for a row with the expected type and status 0, then reads it again together
            // with its file columns.
            host.until(() -> assertArrayEquals(new String[] {sent[2], "0"}, row("905331112205@localhost", "message_type", "status")));
            String[] row = row("905331112205@localhost", "message_type", "status", "extra_b", "extra_a");
            // For the picture, the dialog that shows it must hold a decoded bitmap.
            if (sent[0].equals("image")) host.until(() -> assertTrue(((android.widget.ImageView) Host.dialog().findViewById(com.sysabex.sesplus.R.id.chatItemImage))
                    .getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
            assertArrayEquals(Files.readAllBytes(new File(sent[1]).toPath()), Files.readAllBytes(new File(row[2].substring(7)).toPath()));
            // For the picture, extra_a must also hold the same bytes as the PNG.
            if (sent[0].equals("image")) assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(new File(row[3].substring(7)).toPath()));
        }
    }

    /** The columns of the last message with the companion, or null. */
    private static String[] row(String companion, String... columns) {
        // Newest first by _id, so moveToFirst lands on the last message with that companion.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(ChatProvider.MESSAGES_URI,
                columns, "companion_jid = ?", new String[] {companion}, "_id DESC")) {
            // On null the callers' checks fail, and until keeps waiting.
            if (!row.moveToFirst()) return null;
            String[] values = new String[columns.length];
            // Values come back as strings, at the same indexes as the requested columns.
            for (int i = 0; i < columns.length; i++) values[i] = row.getString(i);
            return values;
        }
    }
}
