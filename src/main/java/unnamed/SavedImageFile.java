package unnamed;

/**
 * The files of one saved avatar: the full size image (not made when the avatar comes from a
 * bitmap), the thumbnail and the rounded thumbnail.
 */
public class SavedImageFile {

    private String originalPath;
    private String thumbnailPath;
    private String roundedPath;

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setRoundedPath(String roundedPath) {
        this.roundedPath = roundedPath;
    }

    /**
     * The best image of the set: the full size one, or the thumbnail when there is none.
     */
    public String getPath() {
        return originalPath != null ? originalPath : thumbnailPath;
    }

    public String getThumbPath() {
        return thumbnailPath;
    }
}
