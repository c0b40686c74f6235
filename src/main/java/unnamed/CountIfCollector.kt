/*
 * Counts the flow values that pass a suspending predicate by incrementing a shared IntRef, which
 * the caller reads after collecting.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class CountIfCollector<T>(
    val predicate: suspend (value: T) -> Boolean,
    val counter: Ref.IntRef
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val passed = predicate(value)

        if (passed)
            counter.element++
    }
}
