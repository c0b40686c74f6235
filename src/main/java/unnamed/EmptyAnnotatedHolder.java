/*
 * Declares an empty public class marked only with ClassMarker.
 */
package unnamed;

@ClassMarker
public class EmptyAnnotatedHolder {

}
