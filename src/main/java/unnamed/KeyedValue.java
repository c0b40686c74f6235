/*
 * Adds a required key to its base class; that key and the exact runtime class alone decide
 * equality and hash code, while type and offset go only to the superclass constructor.
 */
package unnamed;

/**
 * An abstract node that holds a non-null key.
 */
public abstract class KeyedValue extends oz0 {

  public final Object key;

  /**
   * The key is assigned before the null check, but a null key still makes construction fail with
   * NullPointerException, so no instance ever holds a null key.
   */
  public KeyedValue(final byte type, final Object key, final int offset) {
    super(type, offset);
    this.key = key;
    if (key == null) {
      throw new NullPointerException("Null arguments are not allowed");
    }
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Comparing getClass rather than using instanceof means instances of two different subclasses
    // are never equal, even with equal keys.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final KeyedValue other = (KeyedValue) obj;
    if (key == null) {
      if (other.key != null) {
        return false;
      }
    } else if (!key.equals(other.key)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Only the key feeds the hash: a key whose hashCode is 5 gives 31 * 1 + 5 = 36.
    final int prime = 31;
    int result = 1;
    result = prime * result + (key == null ? 0 : key.hashCode());
    return result;
  }

  public Object getKey() {
    return key;
  }

}
