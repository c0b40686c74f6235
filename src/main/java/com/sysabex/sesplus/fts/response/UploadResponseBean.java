package com.sysabex.sesplus.fts.response;

/**
 * Answer of a file upload: the URL where the file can be fetched.
 */
public class UploadResponseBean {
	public String txnid;
	public String url;
}
