/*
 * Reports, as a text flag, whether a user is active, along with app and device details.
 */
package com.sysabex.sesplus.imos.response;

public class IsActiveUserResponseBean extends BaseResponse
{
	private String appVersion;
	private String isactiveuser;
	private String model;
	private String osType;
	private String osVersion;
	private String vendor;

	public String getAppVersion()
	{
		return appVersion;
	}

	public String getIsactiveuser()
	{
		return isactiveuser;
	}

	public String getModel()
	{
		return model;
	}

	public String getOsType()
	{
		return osType;
	}

	public String getOsVersion()
	{
		return osVersion;
	}

	public String getVendor()
	{
		return vendor;
	}

	public boolean isActive()
	{
		// Case-sensitive substring test: "TRUE" and "ISTRUE" pass, while "true" and null fail.
		return isactiveuser != null && isactiveuser.contains("TRUE");
	}

	@Override
	public boolean isDataExist()
	{
		// Replaces the BaseResponse error-code check, so data exists whenever the flag text is
		// present, even with a nonzero error code.
		return isactiveuser != null;
	}

	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public void setModel(String model)
	{
		this.model = model;
	}
}
