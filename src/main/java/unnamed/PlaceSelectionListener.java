package unnamed;

import com.sysabex.sesplus.imos.dto.ImosLocation;
import com.sysabex.sesplus.imos.dto.ImosPharmacy;

/**
 * Implemented by the host activity of the search screens: a chosen place or pharmacy is shown on
 * the map, and the keypad state of the search box is reported.
 */
public interface PlaceSelectionListener {

    void showPharmacyOnMap(ImosPharmacy pharmacy);

    void showPlaceOnMap(ImosLocation location);

    /**
     * The host may hide its bottom bar while the keypad is up; hosts without one ignore it.
     */
    default void onKeypadShown() {
    }

    default void onKeypadHidden() {
    }
}
