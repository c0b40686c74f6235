/*
 * Response holding the transaction ID and the text returned by a speech-to-text conversion.
 */
package com.sysabex.sesplus.fts.response;

public class ConvertSpeechToTextResponseBean {
	public String txnid;
	public String convertedtext;

	public String getConvertedtext() {
		return convertedtext;
	}

	public void setConvertedtext(String convertedtext) {
		this.convertedtext = convertedtext;
	}
}
