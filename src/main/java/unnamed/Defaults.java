/*
 * Holds one shared default value constant, which is null.
 */
package unnamed;

public abstract class Defaults {
    public static final String DEFAULT_VALUE = null;
}
