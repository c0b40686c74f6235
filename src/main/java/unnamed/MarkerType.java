/*
 * Marker interface with no methods, annotated with TypeMarker and ApiMarker.
 */
package unnamed;

@TypeMarker
@ApiMarker
public interface MarkerType {
}
