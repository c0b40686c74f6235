package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

/**
 * Static entry point that delegates typeface work to a per-API-level implementation and keeps
 * loaded fonts in typefaceCache, keyed by strings from createCacheKey.
 */
public class TypefaceCompat {

    /**
     * The compat implementation used for the platform.
     * <p>
     * The implementation is chosen depending on the API version of the platform this code is run on.
     */
    public static m68 impl;
    /**
     * Entries are stored under createCacheKey strings. A lookup only hits if it builds its key
     * from the same arguments in the same positions as the loader that stored it.
     */
    public static final m94<String, Typeface> typefaceCache;

    static {
        // Checks run from the newest API level down, so each branch covers only its own range. The
        // 24+ branch also needs i68.q() to be true; otherwise those devices fall through to h68.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new l68();
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new k68();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new j68();
        } else if (Build.VERSION.SDK_INT >= 24
                && i68.q()) {
            impl = new i68();
        } else {
            impl = new h68();
        }
        typefaceCache = new m94<>(16);
    }

    /**
     * Creates a Typeface which is styled for the provided base Typeface.
     *
     * @param context  The Context the widget will be created in
     * @param baseFont The existing Typeface that the family is used to look up the Typeface from.
     * @param style    The desired bitwise style of an existing Typeface. Use the style that's
     *                 desired in combination with the specified baseFont Typeface.
     * @return The requested typeface.
     */
    @ty4
    public static Typeface createStyled(@ty4 Context context, @f35 Typeface baseFont,
                                        int style) {
        // A null context is rejected even though only Typeface.create is called afterwards.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return Typeface.create(baseFont, style);
    }

    /**
     * Creates a Typeface which is styled for the provided base Typeface.
     * <p>
     * The {@code weight} argument modifies the given Typeface instead of finding a matching
     * typeface based on the weight.
     *
     * @param context  The Context the widget will be created in
     * @param baseFont The existing Typeface that the family is used to look up the Typeface from.
     *                 If null, the default typeface will be used.
     * @param weight   The desired weight of the new Typeface between 1 and 1000
     * @param italic   Whether to enable italic style
     * @return A font based on an existing Typeface with the style applied and its weight
     * updated.
     */
    @ty4
    public static Typeface createWeighted(@ty4 Context context,
                                          @f35 Typeface baseFont, @xg3(from = 1, to = 1000) int weight,
                                          boolean italic) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // Passes the weight with the same 1 and 1000 bounds as the parameter annotation.
        ws5.g(weight, 1, 1000, "weight");
        // Substitutes the default typeface here, so the implementation never receives a null base
        // font.
        if (baseFont == null) {
            baseFont = Typeface.DEFAULT;
        }
        return impl.g(context, baseFont, weight, italic);
    }

    /**
     * Load up a family with the provided style.
     *
     * @param context      Application context
     * @param family       The family to be loaded
     * @param resources    Resources instance
     * @param id           The resource ID of the font
     * @param path         The path used for the cache key
     * @param style        The value used for the cache key
     * @param highestSize  The style to load with
     * @param fontCallback The callback to be used on the results
     * @param handler      The callback handler to be called on
     * @param isBlocking   Whether this call should be blocking
     * @return The resulting typeface
     */
    @f35
    @kj6(kj6.a_2.LIBRARY)
    public static Typeface loadFontFamily(@ty4 Context context, @ty4 ym2.b family,
                                          @ty4 Resources resources, int id, @f35 String path, int style, int highestSize,
                                          @f35 vi6.g fontCallback, @f35 Handler handler, boolean isBlocking) {
        Typeface typeface;
        // Only provider families take the name lookup and fetch path. Every other family is cast
        // to ym2.d, and any other subtype throws ClassCastException.
        if (family instanceof ym2.f) {
            ym2.f providerFamily = (ym2.f) family;
            // Return a system font with this name if one exists.
            Typeface cachedFont = findTypefaceByName(providerFamily.c());

            // A matching system font is returned at once and is never put into typefaceCache.
            if (cachedFont != null) {
                if (fontCallback != null) {
                    fontCallback.d(cachedFont, handler);
                }
                return cachedFont;
            }
            // In blocking mode the fetch blocks only when providerFamily.a() is 0. In non-blocking
            // mode it still blocks when there is no callback, because the result can then reach
            // the caller only as the return value.
            boolean isBlockingFetch = isBlocking
                    ? providerFamily.a() == 0
                    : fontCallback == null;
            // Non-blocking requests pass -1 instead of the family's timeout.
            int timeout = isBlocking ? providerFamily.d() : -1;
            Handler callbackHandler = vi6.g.e(handler);
            // fontCallback may be null; ResultCallback then drops both outcomes.
            ResultCallback resultCallback = new ResultCallback(fontCallback);
            typeface = an2.f(context,
                    providerFamily.b(), highestSize, isBlockingFetch, timeout,
                    callbackHandler, resultCallback);
        } else {
            typeface = impl.b(context, (ym2.d) family, resources, highestSize);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.d(typeface, handler);
                } else {
                    // A null result is reported to the callback with reason code -3.
                    fontCallback.c(-3, handler);
                }
            }
        }
        // Only non-null results are cached. This method's style fills the slot getCachedTypeface
        // calls cookie, and highestSize fills its style slot.
        if (typeface != null) {
            typefaceCache.put(
                    createCacheKey(resources, id, path, style, highestSize), typeface);
        }
        return typeface;
    }

    /**
     * Loads a font resource and caches the resulting Typeface.
     *
     * @param context   Application context
     * @param resources Resources instance
     * @param id        The resource ID of the font
     * @param path      The path to the font
     * @param style     The style used for cache key
     * @param value     The value used for cache key
     * @return The resulting typeface
     */
    @f35
    @kj6(kj6.a_2.LIBRARY)
    public static Typeface loadFromResource(@ty4 Context context, @ty4 Resources resources,
                                            int id, String path, int style, int value) {
        Typeface typeface = impl.f(context, resources, id, path, value);
        if (typeface != null) {
            typefaceCache.put(createCacheKey(resources, id, path, style, value), typeface);
        }
        return typeface;
    }

    /**
     * Joins the parts with '-'. Example: package "app", path "a.ttf", style 0, id 7, value 1 gives
     * "app-a.ttf-0-7-1". A null path appears as "null". An id with no resource makes
     * getResourcePackageName throw.
     */
    public static String createCacheKey(Resources resources, int id, String path, int style,
                                        int value) {
        StringBuilder sb = new StringBuilder();
        sb.append(resources.getResourcePackageName(id))
                .append('-').append(path)
                .append('-').append(style)
                .append('-').append(id)
                .append('-').append(value);
        return sb.toString();
    }

    /**
     * Creates a Typeface from the passed in framework styled font.
     *
     * @param context Application context
     * @param typeface regular Typeface
     * @param style desired style for the new Typeface
     * @return new Typeface
     */
    @f35
    public static Typeface createFromSystemTypeface(Context context, Typeface typeface, int style) {
        // Returns null when the implementation yields no family info for this typeface.
        ym2.d info = impl.m(typeface);
        if (info == null) {
            return null;
        }
        // The style is passed in the size position of impl.b, the same slot loadFontFamily fills
        // with highestSize.
        return impl.b(context, info, context.getResources(), style);
    }

    /**
     * Creates a Typeface with the {@code fontName} provided.
     *
     * @param fontName the name of the font family to create the typeface with
     * @return Typeface that matches the name provided, can be null
     */
    public static Typeface findTypefaceByName(@f35 String fontName) {
        // Null or empty names return null without calling Typeface.create.
        if (fontName != null && !fontName.isEmpty()) {
            Typeface namedCustomTypeface = Typeface.create(fontName, Typeface.NORMAL);
            final Typeface regularTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            // An unknown family name yields the default family. A result equal to the plain
            // default therefore counts as not found.
            if (namedCustomTypeface != null && !namedCustomTypeface.equals(regularTypeface)) {
                return namedCustomTypeface;
            }
        }
        return null;
    }

    /**
     * Only loads Fonts that don't require downloading.
     *
     * @param signal - the optional cancellation signal
     */
    @f35
    @kj6(kj6.a_2.LIBRARY_GROUP_PREFIX)
    public static Typeface createFromFontInfo(@ty4 Context context,
                                              @f35 CancellationSignal signal,
                                              @ty4 an2.c[] fonts, int style) {
        return impl.d(context, signal, fonts, style);
    }

    /**
     * Variant of {@link #loadFontFamily} without path and cache value.
     */
    @Deprecated
    @f35
    @kj6(kj6.a_2.LIBRARY_GROUP_PREFIX)
    public static Typeface loadFontFamilyLegacy(@ty4 Context context, @ty4 ym2.b family,
                                                @ty4 Resources resources, int id, int style, @f35 vi6.g fontCallback,
                                                @f35 Handler handler, boolean isBlocking) {
        // Passes a null path and 0 for the cache style; the caller's style becomes highestSize.
        return loadFontFamily(context, family, resources, id, null, 0, style, fontCallback,
                handler, isBlocking);
    }

    /**
     * Variant of {@link #loadFromResource} without the cache style value.
     */
    @Deprecated
    @f35
    @kj6(kj6.a_2.LIBRARY_GROUP_PREFIX)
    public static Typeface loadFromResourceLegacy(@ty4 Context context,
                                                  @ty4 Resources resources, int id, String path, int style) {
        // Passes 0 as the cache style; the caller's style becomes the value part of the key.
        return loadFromResource(context, resources, id, path, 0, style);
    }

    /**
     * Variant of {@link #getCachedTypeface} without path and cookie.
     */
    @Deprecated
    @f35
    @kj6(kj6.a_2.LIBRARY_GROUP_PREFIX)
    public static Typeface getCachedTypefaceLegacy(@ty4 Resources resources, int id, int style) {
        // Builds the key with a null path and 0, which matches entries stored by
        // loadFontFamilyLegacy. It matches loadFromResourceLegacy entries only when their path was
        // also null.
        return getCachedTypeface(resources, id, null, 0, style);
    }

    /**
     * Returns whatever typefaceCache holds for the key built from these five arguments, in
     * createCacheKey's order.
     */
    @f35
    @kj6(kj6.a_2.LIBRARY)
    public static Typeface getCachedTypeface(@ty4 Resources resources, int id, @f35 String path,
                                             int cookie, int style) {
        return typefaceCache.get(createCacheKey(resources, id, path, cookie, style));
    }

    /**
     * Drops every cached entry, so later getCachedTypeface calls miss until a font is loaded
     * again.
     */
    @qq8
    @kj6(kj6.a_2.LIBRARY_GROUP_PREFIX)
    public static void clearCache() {
        typefaceCache.evictAll();
    }

    /**
     * Adapts fetch results to a vi6.g. With a null callback both overrides do nothing.
     */
    @kj6(kj6.a_2.LIBRARY)
    public static class ResultCallback extends an2.d {
        @f35
        public vi6.g callback;

        public ResultCallback(@f35 vi6.g callback) {
            this.callback = callback;
        }

        @Override
        public void a(int reason) {
            if (callback != null) {
                callback.h(reason);
            }
        }

        @Override
        public void b(@ty4 Typeface typeface) {
            // Forwards the fetched typeface to i.
            if (callback != null) {
                callback.i(typeface);
            }
        }
    }
}
