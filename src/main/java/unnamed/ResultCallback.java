/*
 * Single-method callback that receives a non-null result of type T.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback<T> {

    void onResult(@NonNull T result);
}
