/*
 * Wraps a list of premium service items and reports data only for a non-null, non-empty list.
 */
package com.sysabex.sesplus.imos.response;

import java.util.List;

public class PremiumServiceListResponseBean extends BaseResponse
{
	public List<PremiumServiceItem> premiumServiceList;

	/**
	 * Stores the given list reference as is, so the caller and this bean share one list.
	 */
	public PremiumServiceListResponseBean(List<PremiumServiceItem> premiumServiceList)
	{
		this.premiumServiceList = premiumServiceList;
	}

	@Override
	public boolean isDataExist()
	{
		// Replaces the BaseResponse check, so a zero error code with an empty list still reports
		// no data.
		return premiumServiceList != null && premiumServiceList.size() > 0;
	}

	public List<PremiumServiceItem> getPremiumServiceList()
	{
		return premiumServiceList;
	}

	public void setPremiumServiceList(List<PremiumServiceItem> premiumServiceList)
	{
		this.premiumServiceList = premiumServiceList;
	}

	@Override
	public String toString()
	{
		return "PremiumServiceListRequestBean{"
			   + "premiumServiceList="
			   + premiumServiceList
			   + '}';
	}

}
