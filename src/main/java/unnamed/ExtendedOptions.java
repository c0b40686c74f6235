/*
 * Subclass of BaseOptions that declares no members of its own.
 */
package unnamed;

public final class ExtendedOptions extends BaseOptions {
}
