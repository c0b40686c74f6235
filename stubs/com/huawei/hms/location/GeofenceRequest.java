// Stand-in for Huawei HMS location (com.huawei.hms:location, not served): GeofenceRequest and its Builder.
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeofenceRequest {
    public static final int ENTER_INIT_CONVERSION = 1;
    public static final int EXIT_INIT_CONVERSION = 2;
    public static final int DWELL_INIT_CONVERSION = 4;

    private final List<Geofence> geofences;
    private final int initConversions;

    private GeofenceRequest(List<Geofence> geofences, int initConversions) {
        this.geofences = Collections.unmodifiableList(new ArrayList<>(geofences));
        this.initConversions = initConversions;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public int getInitConversions() {
        return initConversions;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initConversions;

        public Builder createGeofence(Geofence geofence) {
            geofences.add(geofence);
            return this;
        }

        public Builder createGeofenceList(List<Geofence> list) {
            geofences.addAll(list);
            return this;
        }

        public Builder setInitConversions(int initConversions) {
            this.initConversions = initConversions;
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest(geofences, initConversions);
        }
    }
}
