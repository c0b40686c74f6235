/*
 * Contract for a holder that exposes its value as a flow and applies suspending transforms to it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface TransformableData<T> {
    suspend fun transformData(transform: suspend (value: T) -> T): T

    val data: Flow<T>
}
