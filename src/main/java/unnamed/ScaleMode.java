package unnamed;

/**
 * Which side of a bitmap is fitted when scaling keeps the aspect ratio. AUTOMATIC picks the side
 * from the bitmap's orientation.
 */
public enum ScaleMode {
    AUTOMATIC,
    FIT_TO_WIDTH,
    FIT_TO_HEIGHT
}
