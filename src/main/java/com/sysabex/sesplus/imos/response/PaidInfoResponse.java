/*
 * Holds a list read from the JSON key KALAN_BAKIYE through Jackson annotations, a gross total and
 * a next invoice date, plus a map for extra named properties. isDataExist accepts a reply that has
 * either the total or the list.
 */
package com.sysabex.sesplus.imos.response;

import com.shaded.fasterxml.jackson.annotation.JsonProperty;
import com.sysabex.sesplus.imos.dto.KalanBakiye;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaidInfoResponse extends BaseResponseModel
{
    /**
     * Starts as an empty HashMap, so getAdditionalProperties gives an empty map rather than null
     * when nothing was added; setAdditionalProperty overwrites an existing key.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("KALAN_BAKIYE")
    private List<KalanBakiye> KALAN_BAKIYE;
    private String nextInvoiceDate;
    private Double totalGrossAmount;

    public PaidInfoResponse()
    {
    }

    public
    Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    @JsonProperty("KALAN_BAKIYE")
    public List<KalanBakiye> getKalanBakiye()
    {
        return KALAN_BAKIYE;
    }

    public String getNextInvoiceDate()
    {
        return nextInvoiceDate;
    }

    public Double getTotalGrossAmount()
    {
        return totalGrossAmount;
    }

    @Override
    public boolean isDataExist()
    {
        // Either value is enough, so a reply with only KALAN_BAKIYE and no total still counts as
        // data.
        return totalGrossAmount != null || KALAN_BAKIYE != null;
    }

    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("KALAN_BAKIYE")
    public void setKalanBakiye(List<KalanBakiye> KALAN_BAKIYE)
    {
        this.KALAN_BAKIYE = KALAN_BAKIYE;
    }

    public void setNextInvoiceDate(String nextInvoiceDate)
    {
        this.nextInvoiceDate = nextInvoiceDate;
    }

    public void setTotalGrossAmount(Double totalGrossAmount)
    {
        this.totalGrossAmount = totalGrossAmount;
    }

}
