/*
 * Empty interface tagged with MarkerAnnotation, declaring no methods of its own.
 */
package unnamed;

@MarkerAnnotation
public interface Marker {
}
