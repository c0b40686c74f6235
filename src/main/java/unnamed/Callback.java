/*
 * Receives one result as a JSON string, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface Callback {
    void onResult(@Nullable String jsonData);
}
