package unnamed;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;

import java.util.Map;

/**
 * Asks the chat server for the user's registration, whose creationDate attribute is the time the
 * account was made.
 */
public class CreationDateIq extends Registration {

    public CreationDateIq() {
        setType(IQ.Type.GET);
    }

    /** The creation time in milliseconds; 0 when the server gave none. */
    public long getCreationDate() {
        Map<String, String> attributes = getAttributes();
        String value = attributes == null ? null : attributes.get("creationDate");
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
