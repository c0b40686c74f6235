package unnamed;

import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

/**
 * The type Location updates request holder.
 */
public class LocationUpdatesRequestHolder {
    /**
     * The Request.
     */
    public RequestLocationUpdatesRequest request;

    /**
     * Null until setListener is called.
     */
    public LocationUpdateListener listener;

    /**
     * Instantiates a new Location updates request holder.
     */
    public LocationUpdatesRequestHolder() {
        // Wraps a new, empty request, so any location request is set on it later.
        this(new RequestLocationUpdatesRequest());
    }

    /**
     * Instantiates a new Location updates request holder.
     *
     * @param request the request
     */
    public LocationUpdatesRequestHolder(RequestLocationUpdatesRequest request) {
        this.request = request;
    }

    /**
     * Gets tid.
     *
     * @return the tid
     */
    public String getTid() {
        return this.request.getTid();
    }

    /**
     * Gets priority.
     *
     * @return the priority
     */
    public int getPriority() {
        // -1 means no location request is attached. It is not a priority value.
        LocationRequest locationRequest = this.request.getLocationRequest();
        if (locationRequest == null) {
            return -1;
        }
        return locationRequest.getPriority();
    }

    /**
     * Gets priority name.
     *
     * @return the priority name
     */
    public String getPriorityName() {
        LocationRequest locationRequest = this.request.getLocationRequest();
        if (locationRequest == null) {
            return "";
        }
        // 100 and 400 give "fused". 102, 104 and 300 give "network". 200 gives "gps" and 105 gives
        // "passive". Any other value, or no location request, gives "".
        int priority = locationRequest.getPriority();
        if (priority != 100) {
            if (priority != 102) {
                if (priority == 200) {
                    return "gps";
                }
                if (priority != 300) {
                    if (priority == 400) {
                        return "fused";
                    }
                    if (priority != 104) {
                        if (priority != 105) {
                            return "";
                        }
                        return "passive";
                    }
                }
            }
            return "network";
        }
        return "fused";
    }

    /**
     * Gets location request.
     *
     * @return the location request
     */
    public LocationRequest getLocationRequest() {
        return this.request.getLocationRequest();
    }

    /**
     * Gets uuid.
     *
     * @return the uuid
     */
    public String getUuid() {
        return this.request.getUuid();
    }

    /**
     * Gets request.
     *
     * @return the request
     */
    public RequestLocationUpdatesRequest getRequest() {
        return this.request;
    }

    /**
     * Gets listener.
     *
     * @return the listener
     */
    public LocationUpdateListener getListener() {
        return this.listener;
    }

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public void setListener(LocationUpdateListener listener) {
        this.listener = listener;
    }
}
