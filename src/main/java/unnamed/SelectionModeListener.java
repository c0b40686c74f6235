package unnamed;

import java.util.List;

/** Told by the recents list when its delete mode starts or ends and when the picked rows change. */
public interface SelectionModeListener {
    void onSelectionModeEnabled();

    void onSelectionModeDisabled();

    void onSelectionChanged(List<? extends CallLogItem> selected);
}
