/*
 * Declares an empty marker interface with no methods.
 */
package unnamed;

@MarkerAnnotation
public interface Tagged {
}
