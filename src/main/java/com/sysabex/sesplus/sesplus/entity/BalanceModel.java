package com.sysabex.sesplus.sesplus.entity;

/**
 * The balance card: one value (the balance, as text) with its unit.
 */
public class BalanceModel extends BalanceUsageModel {

    private final String value;

    public BalanceModel(String value, String heading, String valueTitle, String valueUnit,
                        String footerTitle, String footerValue) {
        super(heading, valueTitle, valueUnit, footerTitle, footerValue);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
