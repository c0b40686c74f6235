/*
 * Request for updating the displayed network name and whether it is the default one, on top of the
 * fields inherited from BaseRequestBean.
 */
package com.sysabex.sesplus.imos.request;

public class SPNUpdateRequestBean extends BaseRequestBean {

    private boolean isDefaultSpn;
    private String spn;

    public SPNUpdateRequestBean(String networkName, boolean isDefault) {
        super();
        // The constructor's networkName argument is stored as spn, and there are no setters, so
        // both values are fixed at construction.
        this.spn = networkName;
        this.isDefaultSpn = isDefault;
    }

    public String getSpn() {
        return spn;
    }

    public boolean isDefaultSpn() {
        return isDefaultSpn;
    }

    @Override
    public String toString() {
        return "SPNUpdateRequestBean{" +
                "spn='" + spn + '\'' +
                ", isDefaultSpn='" + isDefaultSpn + '\'' +
                '}';
    }
}
