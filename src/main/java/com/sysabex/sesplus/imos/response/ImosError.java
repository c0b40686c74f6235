/*
 * Maps the JSON key errorcode to an int, which Gson leaves at 0 when the key is absent.
 */
package com.sysabex.sesplus.imos.response;

import com.google.gson.annotations.SerializedName;

public class ImosError
{
	@SerializedName("errorcode")
	public int errorcode;
}
