/*
 * Forwards OkHttp logging lines to the SDK logger at info level and exposes whether that logger
 * has logging enabled.
 */
package com.obsalio

import okhttp3.logging.HttpLoggingInterceptor

internal class NMHttpLogger : HttpLoggingInterceptor.Logger {

    private val logger: ObsalioLogger

    init {
        logger = NMSDKModule.getLogger()
    }

    val isLoggingEnabled: Boolean
        get() = logger.loggingEnabled()

    override fun log(message: String) {
        logger.i(message)
    }
}
