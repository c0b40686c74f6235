package com.sysabex.sesplus.sesplus.entity;

/**
 * A usage card: what remains of a package's total. The percent comes from the server as it is;
 * it may be null.
 */
public class UsageModel extends BalanceUsageModel {

    private final String remaining;
    private final String total;
    private final Integer percent;
    private final String description;

    public UsageModel(String remaining, String total, Integer percent, String description, String heading,
                      String valueTitle, String valueUnit, String footerTitle, String footerValue) {
        super(heading, valueTitle, valueUnit, footerTitle, footerValue);
        this.remaining = remaining;
        this.total = total;
        this.percent = percent;
        this.description = description;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getTotal() {
        return total;
    }

    public Integer getPercent() {
        return percent;
    }

    public String getDescription() {
        return description;
    }
}
