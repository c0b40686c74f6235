/*
 * GroupInfoIq is a GET request whose child element carries the info type, an optional group JID
 * and an optional value, each escaped for XML. Provider turns a reply element back into a
 * GroupInfoIq whose value holds the answer.
 */
package unnamed;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * Asks the chat server for one piece of a group's info: its subject (0) or its avatar (1). The
 * reply carries it as the value.
 */
public class GroupInfoIq extends IQ {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "tims:xmpp:groupinfo";
    public static final int SUBJECT = 0;
    public static final int AVATAR = 1;

    private final int infoType;
    private String groupJid;
    private String value;

    public GroupInfoIq(int infoType) {
        this.infoType = infoType;
        setType(IQ.Type.GET);
    }

    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
        // The IQ is addressed to the group itself.
        setTo(groupJid);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getChildElementXML() {
        // Example: type 1 with group g@host gives <query xmlns="tims:xmpp:groupinfo" type="1"
        // groupJid="g@host"></query>.
        StringBuilder xml = new StringBuilder("<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\" type=\"" + infoType + "\"");
        if (groupJid != null) {
            xml.append(" groupJid=\"").append(StringUtils.escapeForXML(groupJid)).append("\"");
        }
        xml.append(">");
        if (value != null) {
            xml.append(StringUtils.escapeForXML(value));
        }
        return xml.append("</" + ELEMENT + ">").toString();
    }

    /**
     * Reads {@code <query xmlns="tims:xmpp:groupinfo" type="0">value</query>}.
     */
    public static class Provider implements org.jivesoftware.smack.provider.IQProvider {

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            String type = parser.getAttributeValue("", "type");
            // A missing type reads as SUBJECT; a non-numeric one throws NumberFormatException.
            GroupInfoIq iq = new GroupInfoIq(type == null ? SUBJECT : Integer.parseInt(type));
            // Set directly rather than through setGroupJid, so the parsed IQ's recipient is left
            // unchanged.
            iq.groupJid = parser.getAttributeValue("", "groupJid");
            // nextText reads the element's text up to its end tag.
            iq.setValue(parser.nextText());
            return iq;
        }
    }
}
