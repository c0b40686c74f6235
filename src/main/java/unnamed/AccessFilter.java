/*
 * Decides whether a query or key passes, using two fixed flags and the index of a shared Storage.
 * A filter that is allowed and not strict passes everything. Otherwise only keys found in the
 * store's index pass, and empty queries fail.
 */
package unnamed;

public class AccessFilter {

    public final boolean allowed;
    public final boolean strict;
    public final Storage store;

    public AccessFilter(Storage store, boolean allowed, boolean strict) {
        this.store = store;
        this.allowed = allowed;
        this.strict = strict;
    }

    public boolean matches(Query query) {
        if (query.isEmpty()) {
            return isAllowed() && !strict;
        }
        // Only the first key decides the result; any later keys in the query are not checked.
        return matchesKey(query.getFirstKey());
    }

    public Storage getStore() {
        return this.store;
    }

    public Index getIndex() {
        return this.store.getIndex();
    }

    public boolean matchesKey(Key key) {
        return (isAllowed() && !strict) || this.store.getIndex().containsKey(key);
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
