package unnamed;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Normalizes a saved jabber id: trims it, lower-cases it and drops the resource.
 */
public final class JidFormatter {

    private JidFormatter() {
    }

    public static String format(String jid) {
        return StringUtils.parseBareAddress(jid.trim()).toLowerCase();
    }
}
