/*
 * Data holder for one offer's usage against its limit. It keeps the offer id and name, the usage
 * and upper limit as BigDecimal, the units, an expiry date kept as a string and a zone
 * description. Keys not covered by these fields can be stored in an extra map.
 */
package com.sysabex.sesplus.imos.dto;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class KalanBakiye {

    private String amountUnit;

    private String expiryDate;

    private String inquiryUnit;

    private Long offerId;

    private String offerName;

    /**
     * BigDecimal keeps decimal amounts exact, but compare them with compareTo, because equals also
     * checks scale: 1.0 and 1.00 are not equal.
     */
    private BigDecimal upperLimit;

    private BigDecimal usageValue;

    private String zoneTypeDesc;

    /**
     * The getter returns this same map, not a copy, so changes made through it alter the object.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getInquiryUnit() {
        return inquiryUnit;
    }

    public Long getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public BigDecimal getUpperLimit() {
        return upperLimit;
    }

    public BigDecimal getUsageValue() {
        return usageValue;
    }

    public String getZoneTypeDesc() {
        return zoneTypeDesc;
    }

    public void setAdditionalProperty(String name, Object value) {
        // A repeated name replaces the earlier value, and HashMap also accepts a null name or
        // value.
        this.additionalProperties.put(name, value);
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setInquiryUnit(String inquiryUnit) {
        this.inquiryUnit = inquiryUnit;
    }

    public void setOfferId(Long offerId) {
        this.offerId = offerId;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setUpperLimit(BigDecimal upperLimit) {
        this.upperLimit = upperLimit;
    }

    public void setUsageValue(BigDecimal usageValue) {
        this.usageValue = usageValue;
    }

    public void setZoneTypeDesc(String zoneTypeDesc) {
        this.zoneTypeDesc = zoneTypeDesc;
    }
}
