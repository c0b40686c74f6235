/*
 * Creates and caches the service proxies for the Imos back end, with one static field per variant.
 * Each public getter checks its field under the class lock and, when the field is empty, calls a
 * private builder. That builder asks ServiceFactory for a configured client and creates the
 * IImosService proxy from it. The boolean builders turn the public flag into AuthType.PUBLIC or
 * AuthType.PRIVATE_JID and pass the timeout on to the three-argument builder, using -1 when none
 * is given. The load-contacts builder is not cached, and the nested exclusion strategy keeps one
 * field of ContactElementBean out of serialization.
 */
package com.sysabex.sesplus.imos;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.sysabex.sesplus.imos.request.ContactElementBean;

import unnamed.AuthHeaders.AuthType;
import unnamed.ServiceFactory;

/**
 * Helper class for Imos services
 */
public class ImosHelper {

    /**
     * Each cached service is built on the first call to its getter and reused afterwards, so the
     * Context from that first call is the one the service keeps. The timeout service is also
     * rebuilt, with the Context of that call, whenever a different timeout is requested.
     */
    private static IImosService nonPublicApiService;
    private static IImosService nonPublicApiZeroRetryService;
    private static IImosService publicApiService;
    private static IImosService publicApiServiceWithTimeout;
    /**
     * Holds the timeout the cached timeout service was built with. It starts at 0, but the null
     * check still forces a build on the first call even when 0 is requested.
     */
    private static long publicApiServiceTimeout;
    private static IImosService nonPublicApiAsyncService;
    private static IImosService nonPublicApiServiceWithUsernameAuth;

    /**
     * Builds Async service
     */
    private static IImosService buildAsyncService(Context context, boolean forPublicService) {
        return ServiceFactory.createClient(ServiceFactory.asyncConfig(context, forPublicService), true, false)
                .create(IImosService.class);
    }

    /**
     * Builds a fresh client and proxy on every call and caches nothing here. Callers that want to
     * reuse it must keep the result, as LoadContactsIntentService does in its field.
     */
    public static ILoadContactsService buildLoadContactsService(Context context) {
        return ServiceFactory.createClient(ServiceFactory.contactsConfig(context), true, false)
                .create(ILoadContactsService.class);
    }

    /**
     * Builds service with the given auth type and timeout
     */
    private static IImosService buildService(Context context, final AuthType authType, long imosTimeout) {
        // Shared by the boolean overloads and the username getter; the timeout goes unchanged into
        // the service config.
        return ServiceFactory.createClient(ServiceFactory.serviceConfig(context, authType, imosTimeout), false, true)
                .create(IImosService.class);
    }

    /**
     * Builds service without retry.
     */
    private static IImosService buildServiceZeroRetry(Context context) {
        return ServiceFactory.createClient(ServiceFactory.zeroRetryConfig(context, false), false, true)
                .create(IImosService.class);
    }

    /**
     * Returns async Imos Service
     */
    public synchronized static IImosService getNonPublicApiAsyncService(Context context) {
        if (nonPublicApiAsyncService == null) {
            nonPublicApiAsyncService = buildAsyncService(context, false);
        }

        return nonPublicApiAsyncService;
    }

    /**
     * Returns Non Public Api Service
     */
    public synchronized static IImosService getNonPublicApiService(Context context) {
        if (nonPublicApiService == null) {
            nonPublicApiService = buildService(context, false);
        }

        return nonPublicApiService;
    }

    public synchronized static IImosService getNonPublicApiServiceWithTimeout(Context context, long timeout) {
        // Rebuilds whenever the requested timeout differs from the cached one. Calls with 30000,
        // 30000, then 60000 build, reuse, then build again. The first caller keeps its 30000
        // instance while the field now holds the 60000 one.
        if (publicApiServiceWithTimeout == null || publicApiServiceTimeout != timeout) {
            publicApiServiceWithTimeout = buildService(context, false, timeout);
            publicApiServiceTimeout = timeout;
        }

        return publicApiServiceWithTimeout;
    }

    public synchronized static IImosService getNonPublicApiServiceWithUsernameAuth(Context context) {
        if (nonPublicApiServiceWithUsernameAuth == null) {
            // Uses username auth with the -1 timeout, the same value the boolean overloads pass
            // when no timeout is given.
            nonPublicApiServiceWithUsernameAuth = buildService(context,
                    AuthType.PRIVATE_USERNAME, -1);
        }

        return nonPublicApiServiceWithUsernameAuth;
    }

    /**
     * Returns Non Public Api Service without retry.
     */
    public synchronized static IImosService getNonPublicApiZeroRetryService(Context context) {
        if (nonPublicApiZeroRetryService == null) {
            nonPublicApiZeroRetryService = buildServiceZeroRetry(context);
        }

        return nonPublicApiZeroRetryService;
    }

    /**
     * Returns Public Api Service
     */
    public synchronized static IImosService getPublicApiService(Context context) {
        if (publicApiService == null) {
            publicApiService = buildService(context, true);
        }

        return publicApiService;
    }

    /**
     * Excludes ContactElementBean.androidRawId from serialization.
     */
    public static class ImosExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Compares the declaring class by identity, so only a field declared in
            // ContactElementBean itself is skipped. An androidRawId field declared in any other
            // class is still serialized.
            return (f.getDeclaringClass() == ContactElementBean.class && f
                    .getName().equals("androidRawId"));
        }
    }

    private static IImosService buildService(Context context, boolean forPublicService) {
        return buildService(context, forPublicService ? AuthType.PUBLIC : AuthType.PRIVATE_JID, -1);
    }

    private static IImosService buildService(Context context, boolean forPublicService, long imosTimeout) {
        return buildService(context, forPublicService ? AuthType.PUBLIC : AuthType.PRIVATE_JID, imosTimeout);
    }

}
