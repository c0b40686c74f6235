/*
 * Holds a search text, a start offset and an offset size for a request built on BaseRequestBean.
 * Callers pass input and start offset to the constructor and may change any field later through
 * the setters.
 */
package com.sysabex.sesplus.imos.request;

public class SearchRequestBean extends BaseRequestBean {
    private String input;
    private Integer startOffset;
    private Integer offsetSize;

    public SearchRequestBean(String input, Integer startOffset) {
        this.input = input;
        this.startOffset = startOffset;
        // Every instance built here starts with an offset size of 50; only setOffsetSize changes
        // it.
        this.offsetSize = 50;
    }

    public String getInput() {
        return input;
    }

    public Integer getOffsetSize() {
        return offsetSize;
    }

    public Integer getStartOffset() {
        return startOffset;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setOffsetSize(Integer offsetSize) {
        this.offsetSize = offsetSize;
    }

    public void setStartOffset(Integer startOffset) {
        this.startOffset = startOffset;
    }

    @Override
    public String toString() {
        return "SearchRequestBean{" +
                "input='" + input + '\'' +
                ", startOffset=" + startOffset +
                ", offsetSize=" + offsetSize +
                '}';
    }
}
