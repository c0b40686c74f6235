/*
 * Response holding the transaction ID and whether speech-to-text is active, kept as a string
 * rather than a boolean.
 */
package com.sysabex.sesplus.fts.response;

public class IsSpeechToTextActiveResponseBean {
	public String txnid;
	public String isspeechtotextactive;

	public String getIsspeechtotextactive() {
		return isspeechtotextactive;
	}

	public void setIsspeechtotextactive(String isspeechtotextactive) {
		this.isspeechtotextactive = isspeechtotextactive;
	}
}
