/*
 * Contract for a selectable call log view model: a non-null list of selection entries, a load
 * state and whether editing is on, on top of ItemSelectable.
 */
package unnamed;

import java.util.List;

public interface CallLogSelectionViewModel extends ItemSelectable {

    @NotNullArgument
    KClassifier getLoadState();

    @NotNull
    List<SelectionEntry> getEntries();

    boolean isEditing();

    /**
     * Both methods are empty; their only content is the SinceVersion annotation.
     */
    final class VersionPlaceholders {
        @SinceVersion(version = "1.1")
        public static void entriesMarker() {
        }

        @SinceVersion(version = "1.1")
        public static void loadStateMarker() {
        }
    }
}
