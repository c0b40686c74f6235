package unnamed;

import android.widget.TextView;

/**
 * The views of one group member row, kept in the row's tag so a recycled row skips findViewById.
 */
public final class GroupMembersViewHolder {
    public TextView name;
    public TextView number;
    public TextView duration;
    public TextView status;
}
