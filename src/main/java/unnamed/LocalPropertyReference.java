/*
 * Both methods always throw UnsupportedOperationException; the Void return type lets callers write
 * return fail().
 */
package unnamed;

public  final class LocalPropertyReference {
    public static final Void fail() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }

	public static final Void invoke() {
		return fail();
	}
}
