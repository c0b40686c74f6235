package unnamed

import androidx.work.Data

/**
 * Builds a [Data] instance from key/value pairs using [Data.Builder].
 */
fun workDataOf(vararg pairs: Pair<String, Any?>): Data {
    val builder = Data.Builder()
    for (pair in pairs) {
        val key = pair.first
        val value = pair.second
        // Data.Builder.put throws IllegalArgumentException for value types Data cannot hold.
        builder.put(key, value)
    }
    return builder.build()
}

inline fun <reified T> Data.hasKey(key: String): Boolean {
    // True only when the key exists and its value is of type T.
    return hasKeyWithValue(key, T::class.java)
}
