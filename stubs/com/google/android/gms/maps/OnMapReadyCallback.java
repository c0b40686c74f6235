// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps, not served).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
