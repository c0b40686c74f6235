package com.sysabex.sesplus.sesplus.entity;

import java.io.Serializable;

/**
 * One card of the own-profile balance pager: the texts every card has. BalanceModel is the
 * balance card, UsageModel a usage (remaining of total) card.
 */
public abstract class BalanceUsageModel implements Serializable {

    private final String heading;
    private final String valueTitle;
    private final String valueUnit;
    private final String footerTitle;
    private final String footerValue;

    protected BalanceUsageModel(String heading, String valueTitle, String valueUnit,
                                String footerTitle, String footerValue) {
        this.heading = heading;
        this.valueTitle = valueTitle;
        this.valueUnit = valueUnit;
        this.footerTitle = footerTitle;
        this.footerValue = footerValue;
    }

    public String getHeading() {
        return heading;
    }

    public String getValueTitle() {
        return valueTitle;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public String getFooterTitle() {
        return footerTitle;
    }

    public String getFooterValue() {
        return footerValue;
    }
}
