/*
 * Static helpers that load a drawable by id through the androidx compat classes, either from a
 * Context or from Resources with a given theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Drawables by resource id on every API level.
 */
public final class ResourceHelper {

    /**
     * The class has only static members and is never instantiated.
     */
    private ResourceHelper() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * The theme resolves any theme attributes that the drawable refers to.
     */
    public static Drawable getDrawable(Resources resources, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }
}
