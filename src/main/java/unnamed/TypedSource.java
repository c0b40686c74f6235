/*
 * Merges Source and Disposable into one type, adding no members.
 */
package unnamed;

public interface TypedSource<T> extends Source<T>, Disposable {}
