/*
 * Request naming a file by URL, with a transaction ID that DeviceInfoProvider generates at
 * construction; toString prints both fields.
 */
package com.sysabex.sesplus.fts.request;

import unnamed.DeviceInfoProvider;

public class FileRequestBean {
    public String txnid;
    public String fileUrl;


    public FileRequestBean(String msisdn, String fileUrl) {
        txnid = DeviceInfoProvider.getInstance().generateTxnId();
        this.fileUrl = fileUrl;
    }

    @Override
    public String toString() {
        return "[" + "txnid:" + txnid + ", "
                + "fileUrl:" + fileUrl + "]";
    }
}
