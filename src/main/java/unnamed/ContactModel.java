package unnamed;

/**
 * One phone book contact as the contact lists show it: the contact id and its display name.
 */
public class ContactModel {

    private final Integer id;
    private final String displayName;

    public ContactModel(Integer id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public Integer getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The display name, as the contact lists sort and search it.
     */
    public String getName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "ContactModel[id=" + id + ", displayName=" + displayName + "]";
    }
}
