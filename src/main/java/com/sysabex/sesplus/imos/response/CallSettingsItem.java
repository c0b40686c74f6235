/*
 * Describes one call setting for a subscriber: a network code and its description, a price, and
 * integer authorization and activation states. The error-code check comes from BaseResponse, and
 * the constants hold short feature codes, each documented with the feature it names.
 */
package com.sysabex.sesplus.imos.response;

public class CallSettingsItem extends BaseResponse
{
    /**
     * Call Forwarding Unconditional
     */
    public static final String CF_UNCONDITIONAL = "CFU";

    /**
     * Anonymous Call Rejection
     */
    public static final String ACR_ANON_CALL_RESTRCTN = "ACR";

    /**
     * Call Waiting
     */
    public static final String CW_CALL_WAIT = "CWAIT";

    /**
     * Calling Line Identification Restriction
     */
    public static final String CLIR_CALLING_LINE_ID_RESTRCTN = "CLIR";

    /**
     * ODB for Roaming
     */
    public static final String ODB_ROAMING = "ODBROAM";

    /**
     * ODB for International Calls
     */
    public static final String ODB_INTCALL = "ODBOC";

    private String networkName;
    private String networkNameDesc;
    private String description;
    private String price;
    /**
     * Only 1 counts as authorized in isAuthorized; the default 0 and any other value count as not
     * authorized.
     */
    private int authorizationStatus;

    /**
     * Likewise only 1 means active in isActivated, so an unset field reads 0 and inactive.
     */
    private int activationStatus;

    /**
     * The subscriber's phone number (MSISDN).
     */
    private String msisdn;

    public int getActivationStatus()
    {
        return activationStatus;
    }

    public int getAuthorizationStatus()
    {
        return authorizationStatus;
    }

    public String getDescription()
    {
        return description;
    }

    public String getMsisdn()
    {
        return msisdn;
    }

    public String getNetworkName()
    {
        return networkName;
    }

    public String getNetworkNameDesc()
    {
        return networkNameDesc;
    }

    public String getPrice()
    {
        return price;
    }

    /**
     * Final, so subclasses cannot change the rule that 1 alone means active; a status of 2 returns
     * false.
     */
    public final boolean isActivated()
    {
        return activationStatus == 1;
    }

    /**
     * Same rule as isActivated, applied to authorizationStatus.
     */
    public final boolean isAuthorized()
    {
        return authorizationStatus == 1;
    }

    public void setActivationStatus(int activationStatus)
    {
        this.activationStatus = activationStatus;
    }

    public void setAuthorizationStatus(int authorizationStatus)
    {
        this.authorizationStatus = authorizationStatus;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setMsisdn(String msisdn)
    {
        this.msisdn = msisdn;
    }

    public void setNetworkName(String networkName)
    {
        this.networkName = networkName;
    }

    public void setNetworkNameDesc(String networkNameDesc)
    {
        this.networkNameDesc = networkNameDesc;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    @Override
    public String toString()
    {
        // Leaves out price and msisdn.
        return "CallSettingsItem{"
               + "networkName='" + networkName + '\''
               + ", networkNameDesc='" + networkNameDesc + '\''
               + ", description='" + description + '\''
               + ", authorizationStatus=" + authorizationStatus
               + ", activationStatus=" + activationStatus
               + '}';
    }
}
