/*
 * Declares one read-only Int property that implementers must supply.
 */
package unnamed

internal interface NumberSource {
    val number: Int
}
