package unnamed;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's notification preferences kept on the chat server, by id: 0 in-app notifications,
 * 1 in-app sound, 2 in-app vibration. Without arguments it asks for all of them; with an id and a
 * value it sets one.
 */
public class NotificationPreferenceIq extends IQ {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "tims:xmpp:preferences";

    /** The local preference each id is kept under; the index is the id. */
    private static final String[] NAMES = {"inapp_notifications", "inapp_sound", "inapp_vibration"};

    private final Map<Integer, Integer> values = new LinkedHashMap<>();

    public NotificationPreferenceIq() {
        setType(IQ.Type.GET);
    }

    public NotificationPreferenceIq(int preferenceId, boolean value) {
        setType(IQ.Type.SET);
        values.put(preferenceId, value ? 1 : 0);
    }

    /** The local preference of this id, or null for an unknown id. */
    public static String nameOf(int preferenceId) {
        return preferenceId >= 0 && preferenceId < NAMES.length ? NAMES[preferenceId] : null;
    }

    public Map<Integer, Integer> getValues() {
        return values;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder xml = new StringBuilder("<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\">");
        for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
            xml.append("<preference id=\"").append(entry.getKey()).append("\" value=\"")
                    .append(entry.getValue()).append("\"/>");
        }
        return xml.append("</" + ELEMENT + ">").toString();
    }

    /**
     * Reads {@code <query xmlns="tims:xmpp:preferences"><preference id="0" value="1"/>...</query>}.
     */
    public static class Provider implements org.jivesoftware.smack.provider.IQProvider {

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            NotificationPreferenceIq iq = new NotificationPreferenceIq();
            int depth = parser.getDepth();
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && "preference".equals(parser.getName())) {
                    try {
                        iq.values.put(Integer.parseInt(parser.getAttributeValue("", "id")),
                                Integer.parseInt(parser.getAttributeValue("", "value")));
                    } catch (NumberFormatException e) {
                        // an entry without numbers is skipped
                    }
                } else if ((event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                        || event == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
            return iq;
        }
    }
}
