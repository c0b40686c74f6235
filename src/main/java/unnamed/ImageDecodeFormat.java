/*
 * Two decode preferences; DEFAULT aliases PREFER_ARGB_8888, not a third value.
 */
package unnamed;

public enum ImageDecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final ImageDecodeFormat DEFAULT = PREFER_ARGB_8888;
}
