/*
 * Holds only the do-not-disturb flag, a primitive boolean that reads false when never set.
 */
package com.sysabex.sesplus.imos.response;

public class IsDndActiveResponseBean
{
	private boolean isDndActive;

	public boolean isDndActive()
	{
		return isDndActive;
	}

	public void setDndActive(boolean dndActive)
	{
		isDndActive = dndActive;
	}

	@Override
	public String toString()
	{
		return "IsDndActiveResponseBean{"
				+ "isDndActive=" + isDndActive
				+ '}';
	}
}
