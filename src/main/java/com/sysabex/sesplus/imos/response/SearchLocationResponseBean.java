/*
 * Holds a list of locations and reports data present only when that list has at least one entry.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.imos.dto.ImosLocation;

import java.util.List;

public class SearchLocationResponseBean extends BaseResponseModel {

    private List<ImosLocation> totalList;

    public List<ImosLocation> getTotalList() {
        return totalList;
    }

    /**
     * Unlike the search beans that only check for null, an empty list here counts as no data.
     */
    @Override
    public boolean isDataExist() {
        return totalList != null && !totalList.isEmpty();
    }

    public void setTotalList(List<ImosLocation> totalList) {
        this.totalList = totalList;
    }

    @Override
    public String toString() {
        return "SearchLocationResponseBean{" +
                "totalList=" + totalList +
                '}';
    }
}
