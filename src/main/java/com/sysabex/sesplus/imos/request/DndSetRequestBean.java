/*
 * Request for setting do-not-disturb, holding one action string on top of the language, version
 * and transaction id inherited from BaseRequestBean.
 */
package com.sysabex.sesplus.imos.request;

public class DndSetRequestBean extends BaseRequestBean {

    public final static String ACTIVATE = "activate";
    public final static String DEACTIVATE = "deactivate";

    private String dndAction;

    public DndSetRequestBean(String dndAction) {
        this.dndAction = dndAction;
    }

    /**
     * Exact, case-sensitive match against "activate", so "ACTIVATE" counts as not activating. A
     * null dndAction throws NullPointerException here.
     */
    public boolean isActivateRequest() {
        return this.dndAction.equals(ACTIVATE);
    }

    @Override
    public String toString() {
        return "DndSetRequestBean{" +
                ", dndAction='" + dndAction + '\'' +
                '}';
    }


}
