/*
 * Common base for serializable response beans, holding a transaction id and an optional nested
 * Error, while each subclass decides in isDataExist when its payload is usable. Error is a
 * non-static inner class, so every instance belongs to an enclosing response.
 */
package com.sysabex.sesplus.imos.response;

import java.io.Serializable;

public abstract class BaseResponseModel implements Serializable
{
	private static final int CYPRUS_ERROR = 11;

	private String txnId;
	private Error error;

	/**
	 * Returns the detail text, or an empty string when there is no error, no detail or an empty
	 * detail, so callers never get null.
	 */
	public String getErrDesc()
	{
		if (getError() != null && getError().getErrDescDetail() != null && !getError().getErrDescDetail().isEmpty())
		{
			return getError().getErrDescDetail();
		}
		return "";
	}

	public Error getError()
	{
		return error;
	}

	public String getTxnid()
	{
		return txnId;
	}

	public abstract boolean isDataExist();

	public void setError(Error error)
	{
		this.error = error;
	}

	public void setTxnId(String txnId)
	{
		this.txnId = txnId;
	}

	@Override
	public String toString()
	{
		return "BaseResponseModel{" +
				"txnId='" + txnId + '\'' +
				", error=" + error +
				'}';
	}

	public class Error implements Serializable
	{
		/**
		 * Resets this error in place to code -1 with no detail and returns itself for chaining.
		 */
		public Error defaultError()
		{
			errorCode = -1;
			errDescDetail = null;
			return this;
		}

		private String errDescDetail;
		private int errorCode;

		public String getErrDescDetail()
		{
			return errDescDetail;
		}

		public int getErrorCode()
		{
			return errorCode;
		}

		public boolean isCyprusError()
		{
			return errorCode == CYPRUS_ERROR;
		}

		public void setErrDescDetail(String errDescDetail)
		{
			this.errDescDetail = errDescDetail;
		}

		public void setErrorCode(int errorCode)
		{
			this.errorCode = errorCode;
		}

		@Override
		public String toString()
		{
			return "Error{" +
					"errorCode=" + errorCode +
					", errDescDetail='" + errDescDetail + '\'' +
					'}';
		}
	}
}
