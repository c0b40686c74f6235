package com.obsalio.callbacks

import com.obsalio.RemoteConfigEntry

import java.util.HashMap

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

/**
 * Remote config callback
 */
abstract class NMRemoteConfigCallback : Continuation<HashMap<String, RemoteConfigEntry>> {
    /**
     * Callback method for handling a successful remote config fetch operation.
     *
     * @param configs The map containing the fetched configuration entries.
     */
    abstract fun onRemoteConfigFetched(configs: HashMap<String, RemoteConfigEntry>?)

    /**
     * Callback method for handling an error during a remote config fetch operation.
     *
     * @param message A message providing details about the error encountered during the fetch operation.
     */
    abstract fun onRemoteConfigError(message: String)

    /**
     * Coroutines completing into this callback see the main dispatcher as their context.
     */
    override val context: CoroutineContext
        get() = Dispatchers.Main

    /**
     * A failure is reduced to the exception's toString, e.g. "java.io.IOException: timeout". The
     * stack trace is not passed on.
     */
    override fun resumeWith(result: Result<HashMap<String, RemoteConfigEntry>>) {
        if (result.isSuccess) {
            onRemoteConfigFetched(result.getOrNull())
        } else {
            onRemoteConfigError("${result.exceptionOrNull()}")
        }
    }
}
