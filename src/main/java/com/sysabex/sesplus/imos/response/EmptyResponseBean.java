/*
 * Stands for a reply with no body, with no fields to fill.
 */
package com.sysabex.sesplus.imos.response;

public class EmptyResponseBean
{
	public EmptyResponseBean()
	{
	}
}
