/*
 * Describes one premium service offer: ids, labels, texts, links, period, price as text and
 * subscription state. The class has getters only, and getPriceAsDouble turns the stored price text
 * into a number.
 */
package com.sysabex.sesplus.imos.response;

import java.io.Serializable;

public class PremiumServiceItem implements Serializable
{
	private int serviceId;
	/**
	 * Kept as text, unlike serviceId, which is an int.
	 */
	private String serviceOfferId;
	private String serviceName;
	private String serviceButtonAction;
	private String serviceButtonLabel;
	private String confirmationText;
	private String servicePreviewText;
	private String serviceTextHTMLUrl;
	private String serviceDescription;
	private String servicePeriod;
	private String contractUrl;
	private String contractButtonLabel;
	private String price;
	/**
	 * A Boolean wrapper, so it can be null when the offer says nothing; subscribed is primitive
	 * and defaults to false.
	 */
	private Boolean aggreementApprovalNeeded;
	private boolean subscribed;

	/**
	 * Parses price with Double.parseDouble, and a null, empty or non-numeric price falls back to
	 * 0.0, so "12.5" gives 12.5 but "12,5" gives 0.0.
	 */
	public Double getPriceAsDouble()
	{
		try
		{
			return Double.parseDouble(price);
		}
		catch (Exception e)
		{
			return 0.0;
		}
	}

	public Boolean getAggreementApprovalNeeded()
	{
		return aggreementApprovalNeeded;
	}

	public String getConfirmationText()
	{
		return confirmationText;
	}

	public String getContractButtonLabel()
	{
		return contractButtonLabel;
	}

	public String getContractUrl()
	{
		return contractUrl;
	}

	public String getPrice()
	{
		return price;
	}

	public String getServiceButtonAction()
	{
		return serviceButtonAction;
	}

	public String getServiceButtonLabel()
	{
		return serviceButtonLabel;
	}

	public String getServiceDescription()
	{
		return serviceDescription;
	}

	public int getServiceId()
	{
		return serviceId;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public String getServiceOfferId()
	{
		return serviceOfferId;
	}

	public String getServicePeriod()
	{
		return servicePeriod;
	}

	public String getServicePreviewText()
	{
		return servicePreviewText;
	}

	public String getServiceTextHTMLUrl()
	{
		return serviceTextHTMLUrl;
	}

	public boolean isSubscribed()
	{
		return subscribed;
	}

	@Override
	public String toString()
	{
		// Quotes subscribed like the text fields and leaves out price and
		// aggreementApprovalNeeded.
		return "PremiumServiceItem{" +
			"serviceId=" + serviceId +
			", serviceOfferId=" + serviceOfferId +
			", serviceName='" + serviceName + '\'' +
			", serviceButtonAction='" + serviceButtonAction + '\'' +
			", serviceButtonLabel='" + serviceButtonLabel + '\'' +
			", confirmationText='" + confirmationText + '\'' +
			", servicePreviewText='" + servicePreviewText + '\'' +
			", serviceTextHTMLUrl='" + serviceTextHTMLUrl + '\'' +
			", serviceDescription='" + serviceDescription + '\'' +
			", servicePeriod='" + servicePeriod + '\'' +
			", contractUrl='" + contractUrl + '\'' +
			", contractButtonLabel='" + contractButtonLabel + '\'' +
			", subscribed='" + subscribed + '\'' +
			'}';
	}
}
