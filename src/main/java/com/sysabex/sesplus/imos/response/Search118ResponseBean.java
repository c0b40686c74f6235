/*
 * Holds one page of contact search results with quota figures (quotaUsage, totalQuota), a
 * more-records flag, an optional warning text and a notification model. Its numeric and boolean
 * fields are wrapper types, so each can be null when absent.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.sesplus.contact.entity.Search118Contact;

import java.util.List;

public class Search118ResponseBean extends BaseResponseModel {

    /**
     * Integer and Boolean wrappers: unboxing a null one, for example comparing quotaUsage with
     * totalQuota as ints, throws NullPointerException.
     */
    private Integer quotaUsage;
    private Integer totalQuota;
    private Boolean hasMoreRecords;
    private List<Search118Contact> list;
    private String warningText;

    /**
     * No setter is declared for this field in this class. It is read through getNotification and
     * printed by toString.
     */
    private Search118ResponseBeanNotificationModel notification;

    @Override
    public String toString() {
        return "Search118ResponseBean{" +
                "list=" + list +
                ", quotaUsage=" + quotaUsage +
                ", totalQuota=" + totalQuota +
                ", hasMoreRecords=" + hasMoreRecords +
                ", warningText=" + (warningText == null ? "" : warningText) +
                ", notification=" + notification +
                '}';
    }

    public Boolean getHasMoreRecords() {
        return hasMoreRecords;
    }

    public List<Search118Contact> getList() {
        return list;
    }

    public Search118ResponseBeanNotificationModel getNotification() {
        return notification;
    }

    public Integer getQuotaUsage() {
        return quotaUsage;
    }

    public Integer getTotalQuota() {
        return totalQuota;
    }

    public String getWarningText() {
        return warningText;
    }

    /**
     * Treats an empty list as data present. Only a null list, such as a response without a list
     * field, returns false.
     */
    @Override
    public boolean isDataExist() {
        return list != null;
    }

    public void setHasMoreRecords(Boolean hasMoreRecords) {
        this.hasMoreRecords = hasMoreRecords;
    }

    public void setList(List<Search118Contact> list) {
        this.list = list;
    }

    public void setQuotaUsage(Integer quotaUsage) {
        this.quotaUsage = quotaUsage;
    }

    public void setTotalQuota(Integer totalQuota) {
        this.totalQuota = totalQuota;
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }
}
