/*
 * Holds a msisdn and an updatetacversion number for a request built on BaseRequestBean; both are
 * public fields with matching getters and setters.
 */
package com.sysabex.sesplus.imos.request;

public class UpdateTacVersionRequestBean extends BaseRequestBean {

    public String msisdn;
    public int updatetacversion;

    /**
     * Leaves msisdn null and updatetacversion 0 until the fields or setters fill them.
     */
    public UpdateTacVersionRequestBean() {
    }

    /**
     * @deprecated @value lang parametresi artık kullanılmıyor.
     * Bu parametreyi kullanan methodlara {@link UpdateTacVersionRequestBean#UpdateTacVersionRequestBean()}
     * methodundan oluşturulan objeleri used.
     */
    @Deprecated
    public UpdateTacVersionRequestBean(String msisdn, int updatetacversion, String lang) {
        this.msisdn = msisdn;
        this.updatetacversion = updatetacversion;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getUpdatetacversion() {
        return updatetacversion;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setUpdatetacversion(int updatetacversion) {
        this.updatetacversion = updatetacversion;
    }

    @Override
    public String toString() {
        // Prints each value in its own brackets; for a bean from the no-argument constructor this
        // gives [msisdn:null][updatetacversion:0].
        return "[msisdn:" + this.msisdn + "][updatetacversion:" + this.updatetacversion + "]";
    }
}
