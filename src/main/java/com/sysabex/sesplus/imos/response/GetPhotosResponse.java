/*
 * Carries speed-dial entries and a campaign, with the same fields and data rule as
 * GetAllItemsResponse.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.imos.dto.Campaign;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;

import java.util.List;

public class GetPhotosResponse extends BaseResponseModel
{
	private List<SpeedDialItem> speedDial;
	/**
	 * Optional, and may stay null whatever speedDial holds.
	 */
	private Campaign campaign;

	public Campaign getCampaign()
	{
		return campaign;
	}

	public List<SpeedDialItem> getSpeedDial()
	{
		return speedDial;
	}

	@Override
	public boolean isDataExist()
	{
		// True whenever the list is non-null, even if empty; the campaign plays no part.
		return speedDial != null;
	}

	public void setCampaign(Campaign campaign)
	{
		this.campaign = campaign;
	}

	public void setSpeedDial(List<SpeedDialItem> speedDial)
	{
		this.speedDial = speedDial;
	}

	@Override
	public String toString()
	{
		return "GetPhotosResponse{" +
				"speedDial=" + speedDial +
				", campaign=" + campaign +
				'}';
	}
}
