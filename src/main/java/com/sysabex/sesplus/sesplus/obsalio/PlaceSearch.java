package com.sysabex.sesplus.sesplus.obsalio;

import com.obsalio.events.ObsalioEventSearch;

/**
 * Extends the library search event, so the query and result count are stored by the superclass.
 */
public class PlaceSearch extends ObsalioEventSearch {

    private static final String EVENT_CODE = "qds";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    /**
     * @param query       search text for a location
     * @param resultCount number of search results
     */
    public PlaceSearch(String query, Integer resultCount) {
        super(query, resultCount);
    }
}
