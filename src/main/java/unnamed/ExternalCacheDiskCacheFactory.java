/*
 * Builds a disk cache factory whose directory is resolved lazily from the app's external cache
 * directory. The shorter constructors fill in the default cache name and size.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** A disk cache factory that places the cache in the external cache directory. */
@Deprecated
public final class ExternalCacheDiskCacheFactory extends DiskCacheFactory {

  public ExternalCacheDiskCacheFactory(
      Context context) {
    this(context, "image_manager_disk_cache", 262144000);
  }

  public ExternalCacheDiskCacheFactory(
      final Context context,
      int diskCacheSize) {
    this(context, "image_manager_disk_cache", diskCacheSize);
  }

  public ExternalCacheDiskCacheFactory(
      final Context context,
      final String cacheName,
      int diskCacheSize) {
    super(
        new DiskCacheFactory.CacheDirectoryGetter() {
          @Override
          public
          File getCacheDirectory() {
            // Looked up on each call; when the external cache directory is null, this returns null
            // instead of building a path.
            File cacheDirectory = context.getExternalCacheDir();
            if (cacheDirectory == null) {
              return null;
            }
            // A null name puts the cache directly in the external cache directory.
            if (cacheName != null) {
            	cacheDirectory = new File(cacheDirectory, cacheName);
            }
            return cacheDirectory;
          }
        },
        diskCacheSize);
  }
}
