/*
 * Holds a list of key/value string pairs in public fields with no accessors.
 */
package com.sysabex.sesplus.imos.response;

import java.util.List;

public class PushConfigResponseBean {

    public List<LoginParamsPair> paramlist;

    public class LoginParamsPair {
        public String key;
        public String value;
    }
}
