/*
 * Holds one page of contact search results and the offset for the next request. Data counts as
 * present whenever the list exists, even if it is empty.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.sesplus.contact.entity.SearchContact;

import java.util.List;

public class SearchResponseBean extends BaseResponseModel {

    private List<SearchContact> list;
    private Integer nextOffSet;

    /**
     * Returns 0 when no offset was set, so callers get a primitive-safe value. toString still
     * shows the raw null.
     */
    public Integer getNextOffset() {
        return nextOffSet == null ? 0 : nextOffSet;
    }

    public List<SearchContact> getList() {
        return list;
    }

    @Override
    public boolean isDataExist() {
        return list != null;
    }

    public void setList(List<SearchContact> list) {
        this.list = list;
    }

    public void setNextOffset(Integer nextOffset) {
        this.nextOffSet = nextOffset;
    }

    @Override
    public String toString() {
        return "SearchResponseBean{" +
                "list=" + list +
                ", nextOffset=" + nextOffSet +
                '}';
    }
}
