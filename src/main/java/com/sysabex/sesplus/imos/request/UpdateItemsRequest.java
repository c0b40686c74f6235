/*
 * Bundles speed dial items with the id and update time of a campaign for a request built on
 * BaseRequestBean. The constructor copies the two campaign values out of the Campaign object, so
 * later changes to that object do not reach this request.
 */
package com.sysabex.sesplus.imos.request;

import com.sysabex.sesplus.imos.dto.Campaign;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;

import java.util.List;

public class UpdateItemsRequest extends BaseRequestBean {
    private List<SpeedDialItem> speedDial = null;
    private int campaignId;
    private Long campaignUpdateTime;

    public UpdateItemsRequest(List<SpeedDialItem> speedDial, Campaign campaign){
        // An empty list becomes null and null stays null, so only a non-empty list is kept.
        // setSpeedDial stores its argument as given, empty or not.
        this.speedDial = speedDial != null && speedDial.isEmpty() ? null : speedDial;
        // campaign must not be null, or this line throws NullPointerException.
        this.campaignId = campaign.getCampaignId();
        this.campaignUpdateTime = campaign.getCampaignUpdateTime();
    }

    public int getCampaignId() {
        return campaignId;
    }

    public Long getCampaignUpdateTime() {
        return campaignUpdateTime;
    }

    public List<SpeedDialItem> getSpeedDial() {
        return speedDial;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignUpdateTime(Long campaignUpdateTime) {
        this.campaignUpdateTime = campaignUpdateTime;
    }

    public void setSpeedDial(List<SpeedDialItem> speedDial) {
        this.speedDial = speedDial;
    }

    @Override
    public String toString() {
        return "UpdateItemsRequest{" +
                "speedDial=" + speedDial +
                ", campaignId=" + campaignId +
                ", campaignUpdateTime=" + campaignUpdateTime +
                '}';
    }
}
