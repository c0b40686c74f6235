/*
 * Models a service-discovery items query as a Smack IQ. The nested Provider reads an incoming
 * query element into a DiscoItemsIq holding DiscoItem entries, and getChildElementXML writes the
 * same shape back out. The namespace defaults to disco#items, but Provider overwrites it with the
 * namespace of the parsed element, so a parsed query keeps the server's namespace. Items stay in
 * insertion order in one mutable list that addItem, getItems and serialization all share, with no
 * synchronization.
 */
package unnamed;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Item discovery on the chat server in one of its own namespaces (groups, group members,
 * broadcast lists). Each item carries a jid and, where it applies, a name, an owner and a time.
 */
public class DiscoItemsIq extends IQ {

    public static final String ELEMENT = "query";

    /**
     * Written into the xmlns attribute as is, without XML escaping; setNamespace replaces it and
     * the parser sets it from the incoming element.
     */
    private String namespace = "http://jabber.org/protocol/disco#items";
    private String node;
    private final List<DiscoItem> items = new ArrayList<>();

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public Iterator<DiscoItem> getItems() {
        return items.iterator();
    }

    public void addItem(DiscoItem item) {
        items.add(item);
    }

    @Override
    public String getChildElementXML() {
        StringBuilder xml = new StringBuilder("<" + ELEMENT + " xmlns=\"" + namespace + "\"");
        // A null or empty node leaves the attribute out entirely rather than writing an empty node
        // value.
        if (node != null && !node.isEmpty()) {
            xml.append(" node=\"").append(StringUtils.escapeForXML(node)).append("\"");
        }
        xml.append(">");
        for (DiscoItem item : items) {
            xml.append(item.toXML());
        }
        return xml.append("</" + ELEMENT + ">").toString();
    }

    /**
     * Immutable value for one item; name and ownerJid are null when the attribute was absent, and
     * the two times are 0 when missing or unparsable.
     */
    public static class DiscoItem {
        private final String jid;
        private final String name;
        private final String ownerJid;
        private final long creationDate;
        private final long timestamp;

        public DiscoItem(String jid, String name, String ownerJid, long creationDate, long timestamp) {
            this.jid = jid;
            this.name = name;
            this.ownerJid = ownerJid;
            this.creationDate = creationDate;
            this.timestamp = timestamp;
        }

        public String getJid() {
            return jid;
        }

        public String getName() {
            return name;
        }

        public String getOwnerJid() {
            return ownerJid;
        }

        public long getCreationDate() {
            return creationDate;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String toXML() {
            // jid, creationDate and timestamp are always written, while name and owner appear only
            // when non-null. Example: DiscoItem("g@x", null, null, 5, 0) gives <item jid="g@x"
            // creationDate="5" timestamp="0"/>.
            StringBuilder xml = new StringBuilder("<item jid=\"").append(StringUtils.escapeForXML(jid)).append("\"");
            if (name != null) {
                xml.append(" name=\"").append(StringUtils.escapeForXML(name)).append("\"");
            }
            if (ownerJid != null) {
                xml.append(" owner=\"").append(StringUtils.escapeForXML(ownerJid)).append("\"");
            }
            return xml.append(" creationDate=\"").append(creationDate).append("\" timestamp=\"")
                    .append(timestamp).append("\"/>").toString();
        }
    }

    /**
     * Reads {@code <query xmlns=...><item jid= name= owner= creationDate= timestamp=/>...</query>}.
     */
    public static class Provider implements org.jivesoftware.smack.provider.IQProvider {

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            DiscoItemsIq iq = new DiscoItemsIq();
            iq.setNamespace(parser.getNamespace());
            iq.setNode(parser.getAttributeValue("", "node"));
            // Depth of the opening query tag. An end tag reports the depth of the element it
            // closes, so item end tags one level deeper don't stop the loop and only query's own
            // end tag does.
            int depth = parser.getDepth();
            while (true) {
                int event = parser.next();
                // Every element named item below query becomes an entry, at whatever depth. Other
                // elements are stepped over without reading their content.
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    iq.addItem(new DiscoItem(parser.getAttributeValue("", "jid"),
                            parser.getAttributeValue("", "name"),
                            parser.getAttributeValue("", "owner"),
                            toLong(parser.getAttributeValue("", "creationDate")),
                            toLong(parser.getAttributeValue("", "timestamp"))));
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    break;
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    // Stops on a stream that ends before the closing tag, which would otherwise
                    // leave the loop spinning at END_DOCUMENT.
                    break;
                }
            }
            return iq;
        }

        /**
         * A missing or non-numeric attribute yields 0, so one bad value never fails the whole
         * parse: null or "abc" gives 0, "42" gives 42.
         */
        private static long toLong(String value) {
            try {
                return value == null ? 0 : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
