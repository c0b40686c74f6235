/*
 * Generic single-method interface turning an mv0 upstream into a T.
 */
package unnamed;

public interface Transformer<T> {

  T transform(mv0 upstream);

}
