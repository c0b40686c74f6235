package unnamed;

/**
 * A clockwise rotation or a mirror flip of a bitmap.
 */
public enum Rotation {
    CW_90,
    CW_180,
    CW_270,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL;

    /**
     * The clockwise angle of a rotation; flips have none.
     */
    public static float inDegrees(Rotation rotation) {
        switch (rotation) {
            case CW_90:
                return 90f;
            case CW_180:
                return 180f;
            case CW_270:
                return 270f;
            default:
                return 0f;
        }
    }
}
