package unnamed;

/**
 * Circle crop for avatars and group photos.
 */
public class CircleCropTransform extends CircleTransformation {
}
