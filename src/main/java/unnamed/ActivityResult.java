package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * One activity or permission result as handed to a presenter: the request code, the returned
 * data (null for permission results) and whether it ended with RESULT_OK.
 */
public class ActivityResult {
    private final int requestCode;
    private final Intent data;
    private final boolean successful;

    public ActivityResult(int requestCode, Intent data, boolean successful) {
        this.requestCode = requestCode;
        this.data = data;
        this.successful = successful;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent getData() {
        return data;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * The uri the result carries, or null when there is no data.
     */
    public Uri getUri() {
        return data == null ? null : data.getData();
    }

    /**
     * The photo path extra the result carries (a cropped image file), or null.
     */
    public String getPath() {
        return data == null ? null : data.getStringExtra("EXTRA_PHOTO_PATH");
    }
}
