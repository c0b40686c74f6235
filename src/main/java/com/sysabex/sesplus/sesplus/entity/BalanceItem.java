/*
 * Carries one balance entry (limit, usage, unit and expiry) and derives display values from it.
 * getUsageAmount scales usage as a share of upperLimit onto a range of BALANCE_VIEW_RANGE, and
 * getRemainedAmount is the rest of that range. Those two and the description methods need
 * upperLimit and usageValue to be set first.
 */
package com.sysabex.sesplus.sesplus.entity;

import android.content.Context;

import com.sysabex.sesplus.R;

import java.math.BigDecimal;
import java.util.UUID;

public class BalanceItem {

    /**
     * Per-instance id taken from the high 64 bits of a random UUID and masked with Long.MAX_VALUE,
     * which clears the sign bit so the id is never negative.
     */
    public final long UNIQUE_ID = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;

    /**
     * Scale for the usage and remainder values, so a fully used balance maps to 10000.
     */
    public static final float BALANCE_VIEW_RANGE = 10000;

    private Long offerId;

    private String offerName;

    private String amountUnit;

    private String inquiryUnit;

    private BigDecimal upperLimit;

    private BigDecimal usageValue;

    private String expiryDate;

    private String zoneTypeDesc;

    public String getAmountUnit(Context ctx) {
        // Checks DATA, VOICE and then SMS, and the first one contained wins, so "DATA_SMS" gives
        // the data label; null, empty or unmatched units give an empty string.
        if (amountUnit != null && !amountUnit.isEmpty()) {
            if (amountUnit.contains("DATA")) {
                return ctx.getString(R.string.balance_type_data);
            } else if (amountUnit.contains("VOICE")) {
                return ctx.getString(R.string.balance_type_voice);
            } else if (amountUnit.contains("SMS")) {
                return ctx.getString(R.string.balance_type_sms);
            }
        }
        return "";
    }

    public String getRemainedDescription() {
        // intValue drops the fraction, so a limit of 10.7 and usage of 3.2 give 7.5 and then "7".
        return String.valueOf(upperLimit.subtract(usageValue).intValue());
    }

    public float getUsageAmount() {
        float total = upperLimit.floatValue();
        // For usage of 250 out of 1000 this gives 0.25 * 10000 = 2500. A zero limit makes the
        // float division produce infinity or NaN rather than throw.
        return (usageValue.floatValue() / total) * BALANCE_VIEW_RANGE;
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

    public float getRemainedAmount() {
        // With the example above this is 10000 - 2500 = 7500.
        return BALANCE_VIEW_RANGE - getUsageAmount();
    }

    public String getTotalDescription() {
        // Also truncates, so 1000.9 with unit GB shows as "1000 GB".
        return upperLimit.intValue() + " " + inquiryUnit;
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

    @Override
    public String toString() {
        return "BalanceItem{" +
                "offerId=" + offerId +
                ", offerName='" + offerName + '\'' +
                ", amountUnit='" + amountUnit + '\'' +
                ", inquiryUnit='" + inquiryUnit + '\'' +
                ", upperLimit=" + upperLimit +
                ", usageValue=" + usageValue +
                ", expiryDate='" + expiryDate + '\'' +
                ", zoneTypeDesc='" + zoneTypeDesc + '\'' +
                '}';
    }
}
