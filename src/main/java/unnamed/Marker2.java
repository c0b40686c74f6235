package unnamed;

/**
 * Marker annotation without members.
 */
public @interface Marker2 { }
