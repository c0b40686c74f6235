package com.sysabex.sesplus.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.host.Host;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import stubserver.Prosody;

/** The chat service on prosody: login over TLS with the account's credentials, messages from other accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChatServiceTest extends StandInServerTest {
    private static Prosody prosody;
    private final Host host = new Host(new File("target/test-shots"));

    @BeforeClass
    public static void startChatServer() throws Exception {
        prosody = new Prosody();
        System.setProperty(ChatService.XMPP_PROPERTY, prosody.start());
    }

    @AfterClass
    public static void stopChatServer() throws Exception {
        prosody.stop(false);
        System.clearProperty(ChatService.XMPP_PROPERTY);
        System.clearProperty(Prosody.CONFIG_PROPERTY);
    }

    @Test
    public void messageFromAnotherAccountReachesTheMessagesTable() throws Exception {
        NewUser.register(host, server, "5321234940");
        host.step("wait 2");
        host.step("chat 905331112200 {\"command\":\"C_Deliver_CallMe\",\"info1\":\"905331112200\",\"text\":\"Call me please\"}");
        host.step("wait 1");
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[] {"command", "m_text"}, "companion_jid = ?", new String[] {"905331112200@localhost"}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("C_Deliver_CallMe", row.getString(0));
            assertEquals("Call me please", row.getString(1));
        }
    }
}
