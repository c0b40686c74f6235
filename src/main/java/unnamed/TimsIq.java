/*
 * Builds and reads the profile query exchanged with the chat server, where a kind number picks the
 * profile part and optional child elements carry the phone number, status, nickname and photo.
 * getChildElementXML writes outgoing packets and includes only the fields that are set. The nested
 * Provider builds incoming packets by filling the same private fields directly, so a getter
 * returns null when its element was absent.
 */
package unnamed;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * A user's profile on the chat server. The kind says which part: 0 status message, 1 unused,
 * 2 nickname, 3 avatar (photo, Base64). A GET names the user by phone number; a SET carries the
 * new value of the sender's own profile.
 */
public class TimsIq extends IQ {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "tims:xmpp:profile";

    private final int kind;
    private String phoneNumber;
    private String status;
    private String nickname;
    private String photo;

    public TimsIq(int kind) {
        this.kind = kind;
        // Every instance starts as a SET, including the ones the Provider builds from incoming
        // XML, so a GET needs setType after construction.
        setType(IQ.Type.SET);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder xml = new StringBuilder("<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\" kind=\"" + kind + "\">");
        append(xml, "phoneNumber", phoneNumber);
        append(xml, "status", status);
        append(xml, "nickname", nickname);
        append(xml, "photo", photo);
        return xml.append("</" + ELEMENT + ">").toString();
    }

    /**
     * A null value adds no element at all, not even an empty one. A set value is escaped, so a
     * nickname of A&B is written as <nickname>A&amp;B</nickname>.
     */
    private static void append(StringBuilder xml, String element, String value) {
        if (value != null) {
            xml.append("<").append(element).append(">").append(StringUtils.escapeForXML(value))
                    .append("</").append(element).append(">");
        }
    }

    /**
     * Reads {@code <query xmlns="tims:xmpp:profile" kind="0"><status>..</status>...</query>}.
     */
    public static class Provider implements org.jivesoftware.smack.provider.IQProvider {

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            String kind = parser.getAttributeValue("", "kind");
            // A missing kind attribute falls back to 0, while a non-numeric one makes
            // Integer.parseInt throw NumberFormatException out of parseIQ.
            TimsIq iq = new TimsIq(kind == null ? 0 : Integer.parseInt(kind));
            // This is the depth of the query's own start tag. Only an end tag at this same depth
            // closes the loop, so the end tags of child elements, known or not, never stop it.
            int depth = parser.getDepth();
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("phoneNumber".equals(name)) {
                        // nextText consumes everything up to the child's end tag, so the loop goes
                        // on at the next sibling.
                        iq.phoneNumber = parser.nextText();
                    } else if ("status".equals(name)) {
                        iq.status = parser.nextText();
                    } else if ("nickname".equals(name)) {
                        iq.nickname = parser.nextText();
                    } else if ("photo".equals(name)) {
                        iq.photo = parser.nextText();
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
