/*
 * Carries call-feature settings: banner and do-not-disturb flags, the selected Statune with its
 * list, and two links. Boolean wrappers keep an unset flag (null) apart from an explicit false.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.imos.dto.Statune;

import java.util.List;

public class CallFeaturesQueryResponseBean extends BaseResponseModel
{
	private Boolean isBannerActive;
	private String callForGoodUrl;
	private Boolean isDndActive;
	private Statune selectedStatune;
	private List<Statune> statuneList;
	private String premiumCampaignUrl;

	public Boolean getBannerActive()
	{
		return isBannerActive;
	}

	public String getCallForGoodUrl()
	{
		return callForGoodUrl;
	}

	public String getPremiumCampaignUrl()
	{
		return premiumCampaignUrl;
	}

	public Statune getSelectedStatune()
	{
		return selectedStatune;
	}

	public List<Statune> getStatuneList()
	{
		return statuneList;
	}

	@Override
	public boolean isDataExist()
	{
		// Data counts as present when the DND flag was never set or a Statune is selected, so a
		// set flag with selectedStatune null gives false.
		return isDndActive == null || selectedStatune != null;
	}

	public Boolean isDndActive()
	{
		return isDndActive;
	}

	public void setBannerActive(Boolean bannerActive)
	{
		isBannerActive = bannerActive;
	}

	public void setCallForGoodUrl(String callForGoodUrl)
	{
		this.callForGoodUrl = callForGoodUrl;
	}

	/**
	 * Takes a primitive, so once this is called the flag can no longer be null.
	 */
	public void setDndActive(boolean isDndActive)
	{
		this.isDndActive = isDndActive;
	}

	public void setPremiumCampaignUrl(String premiumCampaignUrl)
	{
		this.premiumCampaignUrl = premiumCampaignUrl;
	}

	public void setSelectedStatune(Statune selectedStatune)
	{
		this.selectedStatune = selectedStatune;
	}

	public void setStatuneList(List<Statune> statuneList)
	{
		this.statuneList = statuneList;
	}

	@Override
	public String toString()
	{
		return "CallFeaturesQueryResponseBean{"
			   + "isDndActive=" + isDndActive
			   + ", selectedStatune=" + selectedStatune
			   + ", statuneList=" + statuneList
			   + ", premiumCampaignUrl='" + premiumCampaignUrl + '\''
			   + '}';
	}
}
