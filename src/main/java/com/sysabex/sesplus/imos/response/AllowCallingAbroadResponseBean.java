package com.sysabex.sesplus.imos.response;

/**
 * Answer of the international calling switch; resultInfoText is the text to show.
 */
public class AllowCallingAbroadResponseBean extends BaseResponse {

    private String resultInfoText;

    public String getResultInfoText() {
        return resultInfoText;
    }

    @Override
    public String toString() {
        return "AllowCallingAbroadResponseBean{" +
                "resultInfoText='" + resultInfoText + '\'' +
                ", " + super.toString() +
                '}';
    }
}
