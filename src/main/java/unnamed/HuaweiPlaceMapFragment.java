package unnamed;

import android.os.Bundle;

import com.sysabex.sesplus.imos.dto.ImosLocation;

/**
 * The Huawei map of one place found by the place search: the same screen as the pharmacy map
 * (marker, call, add contact, route), given the place.
 */
public class HuaweiPlaceMapFragment extends PharmacyMapViewFragment2 {

    public static HuaweiPlaceMapFragment newInstance(ImosLocation place) {
        HuaweiPlaceMapFragment fragment = new HuaweiPlaceMapFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHARMACY, place);
        fragment.setArguments(args);
        return fragment;
    }
}
