package unnamed;

/**
 * A row of the recents list. Built directly it is a day title; CallLogEntryItem and
 * CallLogLastItem are the call rows and the "all logs" row. isSelected marks a row picked in
 * delete mode.
 */
public class CallLogItem {
    private String itemText;
    private boolean selected;

    public CallLogItem(String text) {
        this.itemText = text;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String text) {
        this.itemText = text;
    }

    public String getText() {
        return getItemText();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
