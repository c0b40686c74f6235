/*
 * Wraps a single statune id in a request built on BaseRequestBean; the id is set only through the
 * constructor.
 */
package com.sysabex.sesplus.imos.request;

public class StatuneSetRequestBean extends BaseRequestBean {

    private int statuneId;

    public StatuneSetRequestBean(int statuneId) {
        this.statuneId = statuneId;
    }

    @Override
    public String toString() {
        return "StatuneSetRequestBean{" +
                ", statuneId=" + statuneId +
                '}';
    }
}
