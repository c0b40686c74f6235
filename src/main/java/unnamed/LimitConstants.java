/*
 * Plain shared integer constants with no behaviour; classes can implement the interface or refer
 * to each field by name, and nothing here checks how the values are used.
 */
package unnamed;

public interface LimitConstants {
	public static final int MAX_BUFFER_SIZE = 100000;
	public static final int MAX_MATCH_LENGTH = 258;
	public static final int BLOCK_SIZE = 23;
	
	public static final int MODE_NONE = 0;
	public static final int MODE_DEFAULT = 1;
	
	public static final int DEFAULT_LEVEL = 6;
	public static final int DEFAULT_TIMEOUT = 50;
	
	public static final int LOOKUP_BITS = 4;
	
	public static final int PORT = 18002;
	public static final int DEFAULT_PAGE_SIZE = 20;
	
}
