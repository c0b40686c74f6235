/*
 * Request whose only content is a transaction id, generated when the instance is built.
 */
package com.sysabex.sesplus.imos.request;

import unnamed.DeviceInfoProvider;

public class DeleteMyAccountRequestBean {
    public String txnid = DeviceInfoProvider.getInstance().generateTxnId();

    @Override
    public String toString() {
        return "[" + "txnId:" + txnid + "]";
    }
}
