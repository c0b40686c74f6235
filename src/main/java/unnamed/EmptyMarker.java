package unnamed;

/**
 * Marker interface without members.
 */
@TypeMarker
@TypeTag
public interface EmptyMarker {
}
