package unnamed;

import java.io.File;

/**
 * A disk cache directory whose files count as expired once they are older than maxAgeSeconds.
 */
public final class AgeLimitedDiskCache {

    public final File cacheDir;

    public final long maxAgeMillis;

    public AgeLimitedDiskCache(File cacheDir, long maxAgeSeconds) {
        this.cacheDir = cacheDir;
        this.maxAgeMillis = maxAgeSeconds * 1000L;
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
}
