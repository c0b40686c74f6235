package unnamed;

/**
 * One call group as the group list shows it: id, name, number of participants and avatar.
 */
public class ContactGroupModel {

    private final Integer id;
    private final String name;
    private final Integer participantCount;
    private final String avatarUri;

    public ContactGroupModel(Integer id, String name, Integer participantCount, String avatarUri) {
        this.id = id;
        this.name = name;
        this.participantCount = participantCount;
        this.avatarUri = avatarUri;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getParticipantCount() {
        return participantCount;
    }

    public String getAvatarUri() {
        return avatarUri;
    }
}
