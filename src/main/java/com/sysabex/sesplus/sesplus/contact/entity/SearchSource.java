/*
 * Lists the five string codes a search contact's source may hold. Type is a source-only annotation
 * marking String values that should carry one of them.
 */
package com.sysabex.sesplus.sesplus.contact.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class for search source string type
 */
public class SearchSource {

    public static final String NATIVE = "0";

    public static final String EXCHANGE = "1";

    public static final String PREDEFINED = "2";

    public static final String TTR = "3";

    public static final String _11850 = "4";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

}
