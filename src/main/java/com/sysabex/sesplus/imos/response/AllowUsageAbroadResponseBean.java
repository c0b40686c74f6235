package com.sysabex.sesplus.imos.response;

/**
 * Answer of the roaming switch; resultInfoText is the text to show.
 */
public class AllowUsageAbroadResponseBean extends BaseResponse {

    private String resultInfoText;

    public String getResultInfoText() {
        return resultInfoText;
    }

    @Override
    public String toString() {
        return "AllowUsageAbroadResponseBean{" +
                "resultInfoText='" + resultInfoText + '\'' +
                ", " + super.toString() +
                '}';
    }
}
