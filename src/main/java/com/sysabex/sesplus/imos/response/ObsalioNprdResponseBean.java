/*
 * Extends ResponseModel typed with String and adds a hashed user id and an integer id that stays 0
 * when unset.
 */
package com.sysabex.sesplus.imos.response;

public class ObsalioNprdResponseBean extends ResponseModel<String>
{
	private String hashedUserId;
	private int nprdId;

	public String getHashedUserId()
	{
		return hashedUserId;
	}

	public int getNprdId()
	{
		return nprdId;
	}

	public void setHashedUserId(String hashedUserId)
	{
		this.hashedUserId = hashedUserId;
	}

	public void setNprdId(int nprdId)
	{
		this.nprdId = nprdId;
	}
}
