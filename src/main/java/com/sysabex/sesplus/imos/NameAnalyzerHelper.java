/*
 * Lazily builds one NameAnalyzerService from the name-analyzer client and hands the same instance
 * to every caller. The getter is synchronized, so concurrent first calls build it only once.
 */
package com.sysabex.sesplus.imos;

import android.content.Context;

import unnamed.ServiceFactory;

public class NameAnalyzerHelper {

    private static NameAnalyzerService service;

    private static NameAnalyzerService buildAsyncService(Context context) {
        return ServiceFactory.nameAnalyzerClient(context).create(NameAnalyzerService.class);
    }

    public synchronized static NameAnalyzerService getService(Context context) {
        if (service == null) {
            service = buildAsyncService(context);
        }

        return service;
    }
}
