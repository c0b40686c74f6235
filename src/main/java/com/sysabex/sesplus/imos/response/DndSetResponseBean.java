/*
 * Reports the do-not-disturb flag after a change; isDataExist is always true, so the flag counts
 * as data whatever the server sent.
 */
package com.sysabex.sesplus.imos.response;

public class DndSetResponseBean extends BaseResponseModel
{
	private boolean isDndActive;

	@Override
	public boolean isDataExist()
	{
		return true;
	}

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
		return "DndSetResponseBean{"
			   + "isDndActive=" + isDndActive
			   + '}';
	}
}
