/*
 * Span helpers: a typed span lookup that covers the whole text by default, and conversion of any
 * text into an immutable Spanned.
 */
package unnamed

import android.text.Spanned
import android.text.SpannedString

inline fun <reified T : Any> Spanned.getSpans2(start: Int = 0, end: Int = length): Array<out T> = getSpans(start, end, T::class.java)
fun CharSequence.toSpanned(): Spanned = SpannedString.valueOf(this)
