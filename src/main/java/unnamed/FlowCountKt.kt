/*
 * Collects a flow to completion and returns how many values it emitted, either all of them or only
 * those matching a predicate.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.count(): Int {
    val counter = Ref.IntRef()

    collect {
        counter.element++
    }

    // The counter is read only after collect returns, so an empty flow gives 0 and an endless flow
    // never returns.
    return counter.element
}
suspend fun <T> Flow<T>.countIf(predicate: suspend (value: T) -> Boolean): Int {
    val counter = Ref.IntRef()
    val collector = CountIfCollector(predicate, counter)

    collect(collector)

    return counter.element
}
