/*
 * Request for photos, optionally tied to a campaign through its id and update time, on top of the
 * fields inherited from BaseRequestBean. Both campaign fields stay null when no campaign is given.
 */
package com.sysabex.sesplus.imos.request;

import com.sysabex.sesplus.imos.dto.Campaign;

public class GetPhotosRequest extends BaseRequestBean {

  private Integer campaignId;
  private Long campaignUpdateTime;

  public GetPhotosRequest() {
  }

  public GetPhotosRequest(Campaign campaign) {
    // A null campaign returns early, leaving campaignId and campaignUpdateTime null, which is the
    // same state the no-argument constructor produces.
    if (campaign == null) return;
    this.campaignId = campaign.getCampaignId();
    this.campaignUpdateTime = campaign.getCampaignUpdateTime();
  }

  public Integer getCampaignId() {
    return campaignId;
  }

  public Long getCampaignUpdateTime() {
    return campaignUpdateTime;
  }

  public void setCampaignId(Integer campaignId) {
    this.campaignId = campaignId;
  }

  public void setCampaignUpdateTime(Long campaignUpdateTime) {
    this.campaignUpdateTime = campaignUpdateTime;
  }

  @Override
  public String toString() {
    return "GetPhotosRequest{" +
        "campaignId=" + campaignId +
        ", campaignUpdateTime=" + campaignUpdateTime +
        '}';
  }
}
