package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fonts: "greyCliffRegular" and "greyCliffBold", loaded from assets/fonts/&lt;name&gt;.otf
 * once and cached. A font missing from the assets falls back to the system default face of the
 * same style.
 */
public final class FontApplier {

    public static final String FONT_REGULAR = "greyCliffRegular";
    public static final String FONT_BOLD = "greyCliffBold";

    private static final Map<String, Typeface> cache = new HashMap<>();

    private FontApplier() {
    }

    public static synchronized Typeface getTypeface(Context context, String fontName, int style) {
        String key = fontName + "#" + style;
        Typeface typeface = cache.get(key);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".otf");
            } catch (RuntimeException e) {
                typeface = Typeface.create(Typeface.DEFAULT, style);
            }
            cache.put(key, typeface);
        }
        return typeface;
    }

    /**
     * Keeps the view's bold style (from android:textStyle, already applied by the view) and
     * picks the matching app font.
     */
    public static Typeface resolveTypeface(TextView view, Context context, AttributeSet attrs) {
        Typeface current = view.getTypeface();
        int style = current != null ? current.getStyle() : Typeface.NORMAL;
        String fontName = (style & Typeface.BOLD) != 0 ? FONT_BOLD : FONT_REGULAR;
        return getTypeface(context, fontName, style);
    }

    public static void applyFont(Context context, String fontName, TextView... views) {
        Typeface typeface = getTypeface(context, fontName, Typeface.NORMAL);
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }
}
