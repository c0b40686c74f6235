/*
 * Request asking whether speech-to-text is active, with a file URL and a transaction ID generated
 * by DeviceInfoProvider at construction.
 */
package com.sysabex.sesplus.fts.request;

import unnamed.DeviceInfoProvider;

public class IsSpeechToTextActiveRequestBean {

	public String txnid;
	public String fileurl;

	public IsSpeechToTextActiveRequestBean(String fileurl) {
		txnid = DeviceInfoProvider.getInstance().generateTxnId();
		this.fileurl = fileurl;
	}

	@Override
	public String toString() {
		return "[" + "txnid:" + txnid + ", " + "fileurl:" + fileurl + "]";
	}

}
