/*
 * Deprecated single-method hook that is handed a Context, a glide a_2 object and a
 * ComponentRegistry to configure.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;

@Deprecated
public interface ImageConfigurator {
    void configure(@NonNull Context context, @NonNull com.bumptech.glide.a_2 glide, @NonNull ComponentRegistry options);
}
