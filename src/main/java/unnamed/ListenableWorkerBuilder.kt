/*
 * Kotlin helpers for one-time WorkManager requests: a builder from a reified worker type, and an
 * input-merger setter taking a KClass.
 */
package unnamed

import androidx.work.InputMerger
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import kotlin.reflect.KClass

inline fun <reified W : ListenableWorker> createListenableWorkerBuilder() =
    OneTimeWorkRequest.Builder(W::class.java)

fun OneTimeWorkRequest.Builder.withInputMerger(inputMerger: KClass<out InputMerger>): OneTimeWorkRequest.Builder =
    setInputMerger(inputMerger.java)
