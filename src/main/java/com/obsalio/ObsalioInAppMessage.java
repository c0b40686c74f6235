package com.obsalio;

/**
 * An in-app message known by its id.
 */
public class ObsalioInAppMessage {

    private final String id;

    public ObsalioInAppMessage(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
