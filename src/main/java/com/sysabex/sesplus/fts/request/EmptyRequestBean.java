/*
 * Request body with no fields, for calls that take no parameters.
 */
package com.sysabex.sesplus.fts.request;

public class EmptyRequestBean {
    public EmptyRequestBean() {
    }
}
