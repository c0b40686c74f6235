/*
 * Generic helpers that return null, or return their argument unchanged, typed to any T.
 */
package unnamed;

@CheckReturnValue
@GwtCompatible
public final class Casts {

    @NullableResult
    public static <T> T nullOf() {
      return null;
    }

    @NullableResult
    public static <T> T identity(@NullableDecl T obj) {
      return obj;
    }
}
