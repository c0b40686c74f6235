/*
 * Holds the current bill's gross total and next invoice date; it has no error block or data check
 * of its own.
 */
package com.sysabex.sesplus.imos.response;

public class GetCurrentBillResponseBean
{
	private String nextInvoiceDate;
	/**
	 * A Double wrapper, so an absent amount stays null, and unboxing it to double then throws.
	 */
	private Double totalGrossAmount;

	public String getNextInvoiceDate()
	{
		return nextInvoiceDate;
	}

	public Double getTotalGrossAmount()
	{
		return totalGrossAmount;
	}

	public void setNextInvoiceDate(String nextInvoiceDate)
	{
		this.nextInvoiceDate = nextInvoiceDate;
	}

	public void setTotalGrossAmount(Double totalGrossAmount)
	{
		this.totalGrossAmount = totalGrossAmount;
	}

	@Override
	public String toString()
	{
		return "GetCurrentBillResponseBean{"
			   + "totalGrossAmount=" + totalGrossAmount
			   + ", nextInvoiceDate='" + nextInvoiceDate + '\''
			   + '}';
	}
}
