package unnamed;

import com.sysabex.sesplus.dialpad.DialpadContact;

/**
 * The answer of a smart dial search: the first matching contact and how many contacts match. An
 * empty result has no contact and a count of 0.
 */
public class SearchResult {

    private final DialpadContact firstContact;
    private final int count;

    public SearchResult() {
        this(null, 0);
    }

    public SearchResult(DialpadContact firstContact, int count) {
        this.firstContact = firstContact;
        this.count = count;
    }

    public DialpadContact getFirstContact() {
        return firstContact;
    }

    public int getCount() {
        return count;
    }

    /** True when nothing matched, so callers fall back to looking the typed number up. */
    public boolean isFallback() {
        return firstContact == null;
    }
}
