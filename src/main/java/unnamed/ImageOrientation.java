package unnamed;

/**
 * Whether an image is wider than high, higher than wide, or square.
 */
public enum ImageOrientation {
    LANDSCAPE,
    PORTRAIT,
    SQUARE;

    public static ImageOrientation getOrientation(int width, int height) {
        if (width > height) {
            return LANDSCAPE;
        } else if (height > width) {
            return PORTRAIT;
        }
        return SQUARE;
    }
}
