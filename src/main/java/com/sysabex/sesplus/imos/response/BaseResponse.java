/*
 * Judges a response by its error block, where a present code of zero means data and any other
 * present code means a server error.
 */
package com.sysabex.sesplus.imos.response;

public class BaseResponse extends BaseResponseModel {

	@Override
	public boolean isDataExist()
	{
		return getError() != null && getError().getErrorCode() == 0;
	}

	public boolean hasServerError()
	{
		// A missing error block makes this and isDataExist both false.
		return getError() != null && getError().getErrorCode() != 0;
	}
}
