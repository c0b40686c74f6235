package unnamed;

import android.content.Context;

@Deprecated
public interface ImageConfigurator {
    /**
     * All three arguments are annotated as never null.
     */
    void configure(@NonNull2 Context context, @NonNull2 com.bumptech.glide.a_2 glide, @NonNull2 ComponentRegistry options);
}
