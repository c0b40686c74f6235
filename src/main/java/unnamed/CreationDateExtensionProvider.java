/*
 * Parses a Smack packet extension by walking the pull parser from its current event to a start tag
 * named creationDate. That element's text is stored on a new CreationDateExtension and parsing
 * stops. If the document ends first, the extension comes back with no date set.
 */
package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * "CreationDate" extension provider
 */
public class CreationDateExtensionProvider implements PacketExtensionProvider {

    @Override
    public PacketExtension parseExtension(XmlPullParser xpp) throws Exception {
        // Parse the packet
        CreationDateExtension creationDateExtension = new CreationDateExtension();
        int eventType = xpp.getEventType();
        String tag;
        __loop__:
        while (eventType != XmlPullParser.END_DOCUMENT) {
            tag = xpp.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if (tag.equals("creationDate")) {
                        creationDateExtension.setCreationDate(xpp.nextText());
                        // The labelled break leaves the while loop, not only the switch, so the
                        // parser is not advanced past the element nextText consumed.
                        break __loop__;
                    }
                    break;
                }
            }
           eventType = xpp.next();
        }

        // Return the CreationDate extension
        return creationDateExtension;
    }

}
