package unnamed;

import java.io.Serializable;

/**
 * A saved call group as shown in lists: its id, name and avatar.
 */
public class GroupInfo implements Serializable {
    private final int id;
    private final String name;
    private final String avatar;

    public GroupInfo(int id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
