/*
 * Registers with Smack's global ProviderManager the parsers for the server's own IQ replies and
 * message extensions, so incoming stanzas with these element names and namespaces are parsed into
 * typed objects. register has to run before such stanzas arrive, or they reach no parser of these
 * types. GroupCallProvider builds a group call IQ by walking XML events until its own closing tag.
 */
package unnamed;

import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;

/**
 * Registers the parsers of the chat server's own packets and message extensions.
 */
public final class SmackProviders {

    private SmackProviders() {
    }

    public static void register() {
        // One disco provider instance serves both the broadcast and the MUC namespace, so either
        // reply parses into a DiscoItemsIq.
        DiscoItemsIq.Provider discoProvider = new DiscoItemsIq.Provider();
        ProviderManager.addIQProvider(DiscoItemsIq.ELEMENT, "http://jabber.org/protocol/disco#broadcast", discoProvider);
        ProviderManager.addIQProvider(DiscoItemsIq.ELEMENT, "http://jabber.org/protocol/disco#muc", discoProvider);
        ProviderManager.addIQProvider(GroupInfoIq.ELEMENT, GroupInfoIq.NAMESPACE, new GroupInfoIq.Provider());
        ProviderManager.addIQProvider(TimsIq.ELEMENT, TimsIq.NAMESPACE, new TimsIq.Provider());
        ProviderManager.addIQProvider(NotificationPreferenceIq.ELEMENT, NotificationPreferenceIq.NAMESPACE,
                new NotificationPreferenceIq.Provider());
        // The same provider parses both create and add IQs in the group call namespace, and each
        // yields a GroupCallIQ.
        GroupCallProvider groupCallProvider = new GroupCallProvider();
        ProviderManager.addIQProvider("create", GroupCallProvider.NAMESPACE, groupCallProvider);
        ProviderManager.addIQProvider("add", GroupCallProvider.NAMESPACE, groupCallProvider);

        ProviderManager.addExtensionProvider("secret", "tims:xmpp:messageExtensions", new PacketExtensionProvider() {
            @Override
            public org.jivesoftware.smack.packet.PacketExtension parseExtension(XmlPullParser parser) throws Exception {
                SecretTimeExtension extension = new SecretTimeExtension();
                try {
                    // The text is trimmed before parsing, and text that is not an integer,
                    // including empty text, gives a time of 0. For example, " 30 " gives 30 and
                    // "abc" gives 0.
                    extension.setTime(Integer.parseInt(parser.nextText().trim()));
                } catch (NumberFormatException e) {
                    extension.setTime(0);
                }
                return extension;
            }
        });
        ProviderManager.addExtensionProvider("sentTime", "tims:xmpp:messageExtensions", new PacketExtensionProvider() {
            @Override
            public org.jivesoftware.smack.packet.PacketExtension parseExtension(XmlPullParser parser) throws Exception {
                SentTimeExtension extension = new SentTimeExtension();
                try {
                    // Only a NumberFormatException from parseSentTime is caught, and it leaves a
                    // sent time of 0.
                    extension.parseSentTime(parser.nextText().trim());
                } catch (NumberFormatException e) {
                    extension.setSentTime(0);
                }
                return extension;
            }
        });
        ProviderManager.addExtensionProvider("creationDate", "tims:xmpp:muc", new CreationDateExtensionProvider());
    }

    /**
     * Reads a group call reply: {@code <create xmlns="sesplus:xmpp:groupcall"><refId/>
     * <participants><participant/>...</participants><callClientsPage/></create>}.
     */
    public static class GroupCallProvider implements org.jivesoftware.smack.provider.IQProvider {

        public static final String NAMESPACE = "sesplus:xmpp:groupcall";

        @Override
        public org.jivesoftware.smack.packet.IQ parseIQ(XmlPullParser parser) throws Exception {
            GroupCallIQ iq = new GroupCallIQ();
            // This is the depth of the opening tag; its matching end tag reports the same depth,
            // which is how the loop knows the IQ is complete.
            int depth = parser.getDepth();
            while (true) {
                int event = parser.next();
                // Unknown elements are passed over without being read into the IQ. Participants
                // match at any depth, so they are collected in document order whether or not they
                // sit inside a participants wrapper.
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("refId".equals(name)) {
                        iq.setRefId(parser.nextText());
                    } else if ("participant".equals(name)) {
                        iq.addParticipant(parser.nextText());
                    } else if ("callClientsPage".equals(name)) {
                        iq.setCallClientsPage(parser.nextText());
                    }
                } else if ((event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                        || event == XmlPullParser.END_DOCUMENT) {
                    // The end of the document also stops the loop, so truncated input returns
                    // whatever fields were read up to that point.
                    break;
                }
            }
            return iq;
        }
    }
}
