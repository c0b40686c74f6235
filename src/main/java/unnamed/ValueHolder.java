/*
 * Extends HasValue with an abstract int getValue for implementers.
 */
package unnamed;

public interface ValueHolder extends HasValue {
	
	public abstract int getValue();
}
