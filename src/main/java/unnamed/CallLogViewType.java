package unnamed;

/** The row kinds of the recents list; the ordinal is the RecyclerView view type. */
public enum CallLogViewType {
    ENTRY_ITEM,
    LAST_ITEM,
    TITLE_ITEM
}
