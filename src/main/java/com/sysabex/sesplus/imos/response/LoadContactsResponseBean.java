/*
 * Lists registered contacts as strings; the field starts null until filled.
 */
package com.sysabex.sesplus.imos.response;

import java.util.List;

public class LoadContactsResponseBean
{
	public List<String> registeredcontacts;
}
