/*
 * Holds a list of speed-dial items and a campaign, and always reports data present.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.imos.dto.Campaign;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;

import java.util.List;

public class UpdateItemsResponse extends BaseResponseModel {

    /**
     * Public and also reachable through its accessors, so it can be changed either way.
     */
    public List<SpeedDialItem> speedDial;

    public List<SpeedDialItem> getSpeedDial() {
        return speedDial;
    }

    /**
     * Returns true even when both speedDial and campaign are null, so callers must check each
     * getter before use.
     */
    @Override
    public boolean isDataExist() {
        return true;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    private Campaign campaign;

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setSpeedDial(List<SpeedDialItem> speedDial) {
        this.speedDial = speedDial;
    }


    @Override
    public String toString() {
        return "UpdateItemsResponse{" +
                "speedDial=" + speedDial +
                ", campaign=" + campaign +
                '}';
    }
}
