package com.sysabex.sesplus.sesplus.entity;

/**
 * Adds a gross total and a next invoice date to a balance item and reuses all of BalanceItem's
 * fields and derived values.
 */
public class CurrentBillDetail extends BalanceItem {

    private double totalGrossAmount;

    private String nextInvoiceDate;

    public String getNextInvoiceDate() {
        return nextInvoiceDate;
    }

    public double getTotalGrossAmount() {
        return totalGrossAmount;
    }

    public void setNextInvoiceDate(String nextInvoiceDate) {
        this.nextInvoiceDate = nextInvoiceDate;
    }

    public void setTotalGrossAmount(double totalGrossAmount) {
        this.totalGrossAmount = totalGrossAmount;
    }

    @Override
    public String toString() {
        return "CurrentBillDetail{" +
                "totalGrossAmount=" + totalGrossAmount +
                ", nextInvoiceDate='" + nextInvoiceDate + '\'' +
                '}';
    }
}
