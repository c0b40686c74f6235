/*
 * Data holder for one campaign: an end date, an id, an update time and a URL, with getters,
 * setters and a toString that lists all four.
 */
package com.sysabex.sesplus.imos.dto;

public class Campaign {
    /**
     * This field is primitive, so an unset end date reads as 0. The boxed id and update time read
     * as null instead, and they throw NullPointerException if a caller unboxes them.
     */
    private long campaignEndDate;
    private Integer campaignId;
    private Long campaignUpdateTime;
    private String campaignUrl;

    public long getCampaignEndDate() {
        return campaignEndDate;
    }

    public Integer getCampaignId() {
        return campaignId;
    }

    public Long getCampaignUpdateTime() {
        return campaignUpdateTime;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignEndDate(long campaignEndDate) {
        this.campaignEndDate = campaignEndDate;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignUpdateTime(Long campaignUpdateTime) {
        this.campaignUpdateTime = campaignUpdateTime;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    @Override
    public String toString() {
        return "Campaign{" +
                "campaignEndDate=" + campaignEndDate +
                ", campaignId=" + campaignId +
                ", campaignUpdateTime=" + campaignUpdateTime +
                ", campaignUrl='" + campaignUrl + '\'' +
                '}';
    }
}
