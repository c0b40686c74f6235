package com.sysabex.sesplus.fts;

import android.content.Context;

import unnamed.ServiceFactory;

/**
 * Keeps one shared IFtsService, built from the Context passed on the first call.
 */
public class FtsHelper {

    private static IFtsService ftsService;

    public static IFtsService buildService(Context context) {
        return ServiceFactory.createClient(ServiceFactory.ftsConfig(context), false, false)
                .create(IFtsService.class);
    }

    public synchronized static IFtsService getFtsService(Context context) {
        if (ftsService == null) {
            ftsService = buildService(context);
        }

        return ftsService;
    }
}
