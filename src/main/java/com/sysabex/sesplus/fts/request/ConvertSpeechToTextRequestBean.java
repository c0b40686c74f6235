/*
 * Carries a speech-to-text conversion request: the file URL plus a transaction ID that
 * DeviceInfoProvider generates when the bean is built.
 */
package com.sysabex.sesplus.fts.request;

import unnamed.DeviceInfoProvider;

public class ConvertSpeechToTextRequestBean {

	public String txnid;
	public String fileurl;

	public ConvertSpeechToTextRequestBean(String fileurl) {
		txnid = DeviceInfoProvider.getInstance().generateTxnId();
		this.fileurl = fileurl;
	}

	@Override
	public String toString() {
		return "[" + "txnid:" + txnid + ", " + "fileurl:" + fileurl + "]";
	}

}
