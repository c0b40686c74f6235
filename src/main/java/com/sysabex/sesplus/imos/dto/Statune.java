/*
 * Data holder for one statune entry, with an id, name, text, description, a boolean flag and a
 * URL, plus getters and setters.
 */
package com.sysabex.sesplus.imos.dto;

public class Statune {

    private String statuneDesc;
    /**
     * The primitive fields default to 0 and false when never set.
     */
    private int statuneId;
    private boolean statuneIsDnd;
    private String statuneName;
    private String statuneText;
    private String url;

    public String getStatuneDesc() {
        return statuneDesc;
    }

    public int getStatuneId() {
        return statuneId;
    }

    public String getStatuneName() {
        return statuneName;
    }

    public String getStatuneText() {
        return statuneText;
    }

    public String getUrl() {
        return url;
    }


    public boolean isStatuneIsDnd() {
        return statuneIsDnd;
    }


    public void setStatuneDesc(String statuneDesc) {
        this.statuneDesc = statuneDesc;
    }

    public void setStatuneId(int statuneId) {
        this.statuneId = statuneId;
    }

    public void setStatuneIsDnd(boolean statuneIsDnd) {
        this.statuneIsDnd = statuneIsDnd;
    }

    public void setStatuneName(String statuneName) {
        this.statuneName = statuneName;
    }

    public void setStatuneText(String statuneText) {
        this.statuneText = statuneText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Returns only the name, which is null until setStatuneName runs, so anything that shows
        // this object through toString shows the name alone.
        return statuneName;
    }

}
