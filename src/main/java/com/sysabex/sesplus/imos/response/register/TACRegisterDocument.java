/*
 * Describes one terms document for registration: whether it is required, where it is and its
 * version number. Every value is boxed or a reference, so each can be null.
 */
package com.sysabex.sesplus.imos.response.register;

import java.io.Serializable;

public class TACRegisterDocument implements Serializable {

    /**
     * Boxed, so each value is null when absent. Unboxing a null getter result throws.
     */
    private Boolean isRequired;
    private String url;
    private Integer version;

    /**
     * The getter is named getRequired while the field is isRequired. Code that maps by accessor
     * names sees the property "required".
     */
    public Boolean getRequired() {
        return this.isRequired;
    }

    public String getUrl() {
        return this.url;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setRequired(Boolean required) {
        this.isRequired = required;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Example output: "[required = true, url = null, version = 3]".
        return "[required = " + isRequired + ", url = " + url + ", version = " + version + "]";
    }
}
