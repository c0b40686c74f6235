/*
 * Holds a search text and an Integer city code for a request built on BaseRequestBean; the
 * constructor sets both, the setters replace them, and toString prints them with input in quotes.
 */
package com.sysabex.sesplus.imos.request;

public class Search118RequestBean extends BaseRequestBean {

    private String input;
    /**
     * This is a boxed Integer, so it may be null, and toString then prints null.
     */
    private Integer cityCode;

    public Search118RequestBean(String input, Integer cityCode) {
        this.input = input;
        this.cityCode = cityCode;
    }

    public Integer getCityCode() {
        return cityCode;
    }

    public String getInput() {
        return input;
    }

    public void setCityCode(Integer cityCode) {
        this.cityCode = cityCode;
    }

    public void setInput(String input) {
        this.input = input;
    }

    @Override
    public String toString() {
        return "Search118RequestBean{" +
                "input='" + input + '\'' +
                ", cityCode=" + cityCode +
                '}';
    }
}
