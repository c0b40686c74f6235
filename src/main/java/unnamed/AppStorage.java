/*
 * Builds the app's directory tree under a storage root and keeps it in a lazily created single
 * instance, alongside static helpers for listing, copying, zipping, reading and deleting files and
 * for downsampling bitmaps. getInstance creates the instance, whose constructor runs
 * createDirectories to assign the directory fields that the getters return; resetInstance drops it
 * so the next getInstance builds them again. The static helpers share no state, while
 * getVideoThumbnail, copyWallpapersFromAssets and exportWallpaper write into the singleton's
 * directories.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.sysabex.sesplus.BipApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppStorage {
	/**
	 * Volatile, so the unlocked null check in getInstance sees either null or a fully constructed
	 * instance.
	 */
	public static volatile AppStorage instance = null;
	public static final Object lock = new Object();

	/**
	 * Resolved once when the class loads; getStorageRoot falls back to it when no Context is
	 * given.
	 */
	public static final File externalRoot = Environment.getExternalStorageDirectory();

	public File baseDir;
	/**
	 * App root directory
	 */
	public File appDir;
	public File mediaDir;
	public File avatarDir;
	public File avatarThumbDir;
	public File roundedAvatarDir;
	/**
	 * App thumb directory
	 */
	public File thumbsDir, legacyThumbsDir;
	/**
	 * App video directory
	 */
	public File videoDir;
	/**
	 * App audio directory
	 */
	public File audioDir;
	/**
	 * App outgoing files directory
	 */
	public File outgoingDir;
	public File historyDir;
	/**
	 * Log directory
	 */
	public File localLogsDir, logsDir;
	public File wallpapersDir;
	public File scDir;
	public File capsDir;
	public File contactDir;

	public static final String[] invalidFileChars = {"|", "\\", "?", "*", "<", "\"", ":", ">", "\"", "[", "]", "/", "'"};

	public static final String appKey = "SesPlusSesPlus";


	public AppStorage() {
		createDirectories();
	}

	/**
	 * Returns null when dir is not a listable directory and also when it holds no matching file;
	 * on equal timestamps the first file in listing order wins because the comparison is strict.
	 */
	public static File findOldestFile(final String dir, final String ext) {
		File[] files = listFilesWithExtension(dir, ext);
		if(files == null) {
			return null;
		}

		long oldTimestamp = Long.MAX_VALUE;
		File oldFile = null;
		for(File f : files) {
			if(f.lastModified() < oldTimestamp) {
				oldTimestamp = f.lastModified();
				oldFile = f;

			}
		}
		return oldFile;
	}

	/**
	 * Double-checked locking: the second check inside the lock stops two threads that both saw
	 * null from each creating an instance and running createDirectories twice.
	 */
	public static AppStorage getInstance() {
		if(instance == null) {
			synchronized(lock) {
				if(instance == null) {
					instance = new AppStorage();
				}
			}
		}
		return instance;
	}

	/**
	 * Mirror of findOldestFile, starting from Long.MIN_VALUE and keeping the first file with the
	 * latest lastModified.
	 */
	public static File findNewestFile(final String dir, final String ext) {
		File[] files = listFilesWithExtension(dir, ext);
		if(files == null) {
			return null;
		}

		long newTimestamp = Long.MIN_VALUE;
		File newFile = null;
		for(File f : files) {
			if(f.lastModified() > newTimestamp) {
				newTimestamp = f.lastModified();
				newFile = f;

			}
		}
		return newFile;
	}

	/**
	 * Suffix match is case-sensitive and skips directories; an empty ext matches every file, and a
	 * path that is not a directory yields null, not an empty array.
	 */
	public static File[] listFilesWithExtension(final String dir, final String ext) {
		return new File(dir).listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isFile() && f.getName().endsWith(ext);
			}
		});
	}

	/**
	 * A null Context selects external storage instead of the app's private files directory, so the
	 * same names can land in two different places.
	 */
	public static File getStorageRoot(Context ctx) {
		return ctx != null ? ctx.getFilesDir() : externalRoot;
	}

	/**
	 * For an existing file the last separator and name are cut, so /a/b/c.txt gives /a/b; a
	 * directory or a path that does not exist is returned whole.
	 */
	public static String getDirectoryPath(File f) {
		if(f.isFile()) {
			String path = f.getAbsolutePath();
			return path.substring(0, path.lastIndexOf(File.separator));
		} else
			return f.getAbsolutePath();
	}

	public static boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();

		return Environment.MEDIA_MOUNTED.equals(state);
	}

	public static boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * Taking the lock keeps a concurrent getInstance from handing out the old instance mid-reset;
	 * the next call recreates the directory fields.
	 */
	public static void resetInstance() {
		synchronized(lock) {
			instance = null;
		}
	}

	/**
	 * Calculate image sample size
	 *
	 * @param orgWidth  {@link int}
	 * @param orgHeight {@link int}
	 * @param reqWidth  {@link int}
	 * @param reqHeight {@link int}
	 * @return {@link int}
	 */
	public static int calculateSampleSize(int orgWidth, int orgHeight, int reqWidth, int reqHeight) {
		// Unlike calculateInSampleSize this keeps doubling while either halved side is too big:
		// for 4000x1000 into 1000x1000 the halves are 2000 and 500, 2000 > 1000 gives 2, then 1000
		// > 1000 stops at 2, where the other method returns 1.
		int inSampleSize = 1;

		if(orgHeight > reqHeight || orgWidth > reqWidth) {

			final int halfHeight = orgHeight / 2;
			final int halfWidth = orgWidth / 2;

			// Double inSampleSize until both halved dimensions fit within the
			// requested height and width.
			while((halfHeight / inSampleSize) > reqHeight || (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}


	/**
	 * Reads the bounds that a decode with inJustDecodeBounds left in options; doubling stops as
	 * soon as one halved side would no longer exceed its target, so the result is a power of two
	 * that never shrinks below the request.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if(height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Each existing file becomes one entry in a new zip; null or missing files are skipped, so the
	 * zip may be empty.
	 */
	public static File zipFiles(File[] files, File destDir, String filePrefix) throws IOException {
		if(TextUtils.isEmpty(filePrefix)) {
			// Timestamped default used when the prefix is null or empty.
			filePrefix = "SesPlus-" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		}
		File zipFile = null;
		if(destDir == null) {
			// A null destDir puts the zip in the system temp directory; createTempFile adds its
			// own unique part between prefix and suffix.
			zipFile = File.createTempFile(filePrefix, ".zip");
		} else {
			zipFile = File.createTempFile(filePrefix, ".zip", destDir);
		}

		FileOutputStream dest = new FileOutputStream(zipFile);
		ZipOutputStream out = new ZipOutputStream(dest);
		try {
			for(File file : files) {
				if(file == null || !file.exists()) {
					continue;
				}
				// Entries are named by file name only, so two inputs with the same name in
				// different folders make putNextEntry throw a duplicate-entry ZipException.
				ZipEntry ze = new ZipEntry(file.getName());
				out.putNextEntry(ze);
				copyFileToStream(out, file);
				out.closeEntry();
			}
			out.finish();
		} finally {
			out.close();
		}
		return zipFile;
	}

	/**
	 * Every line gets a trailing newline, so the result ends with "\n" even if the input did not,
	 * and "\r\n" endings become "\n"; on a read error the text read so far is returned, and the
	 * stream is always closed.
	 */
	public static String readStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch(IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Returns false on any exception, including a missing source; both streams are closed by
	 * try-with-resources on either path.
	 */
	public static boolean copyFile(File src, File dst) {
		try(InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[1024];
			int len;
			while((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return true;
		} catch(Exception e) {
			return false;
		}
	}

	/**
	 * Closes only its own input stream, leaving out open so zipFiles can keep adding entries.
	 */
	public static void copyFileToStream(OutputStream out, File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// Transfer bytes from in to out
			byte[] buf = new byte[8096];
			int len;
			while((len = in.read(buf)) >= 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
	}

	public static String readFileAsString(String filePath) throws Exception {
		File f = new File(filePath);                   //Create file instance
		InputStream is = new FileInputStream(f);
		return readStreamToString(is);
	}

	/**
	 * The caller's input stream is not closed here; true means the whole stream was written, while
	 * any IOException returns false.
	 */
	public static boolean copyStreamToFile(InputStream in, File file) {
		OutputStream out;
		boolean copied = false;

		try {

			out = new FileOutputStream(file);
			try {
				// Transfer bytes from in to out
				byte[] buf = new byte[4096];
				int len;
				while((len = in.read(buf)) >= 0) {
					out.write(buf, 0, len);
				}
				copied = true;
			} catch(IOException e) {

			} finally {
				out.close();
			}

		} catch(IOException e) {

			Log.e("Copy file error", "error");
		}

		return copied;
	}

	/**
	 * Decode Image From File Path
	 *
	 * @param path      {@link java.lang.String}
	 * @param reqWidth  {@link int}
	 * @param reqHeight {@link int}
	 * @return {@link Bitmap}
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		// Decodes in two passes: bounds only first, then pixels at the computed sample size, e.g.
		// 4000x3000 into 1000x750 gives size 2 and a 2000x1500 bitmap.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch(Exception e) {
			Log.e("Decode Bitmap from path Error", String.valueOf(e.getMessage()), e);
			return null;
		} catch(OutOfMemoryError e) {
			Log.e("Decode Error", String.valueOf(e.getMessage()), e);
			return null;
		}
	}

	/**
	 * Null entries and paths that no longer exist are skipped; the result of delete is not
	 * checked.
	 */
	public static void deleteFiles(File[] flist) {
		for(File f : flist) {
			if(f != null && f.exists()) {
				f.delete();
			}
		}
	}

	public String getVideoThumbnail(String vpath) {
		File vfile = new File(vpath);
		// The thumbnail is cached in the outgoing directory under the hash of the video path, so a
		// second call for the same path returns the existing file without decoding the video.
		File thumbFile = new File(getInstance().getOutgoingDir(), vpath.hashCode() + "_vthumb.jpg");


		if(thumbFile.exists()) {
			return thumbFile.getPath();
		}

		Bitmap vbmp = ThumbnailUtils.createVideoThumbnail(vpath, MediaStore.Images.Thumbnails.MINI_KIND);
		if(vbmp == null) {
			return null;
		}

		try {
			FileOutputStream out = new FileOutputStream(thumbFile);
			vbmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch(Exception e) {
			e.printStackTrace();
		}

		return thumbFile.getPath();
	}

	/**
	 * Parents are created before children because mkdir does not create missing parents; mediaDir,
	 * outgoingDir and thumbsDir rely on this order.
	 */
	public final void createDirectories() {
		try {
			// Main app directory
			appDir = new File(getStorageRoot(BipApplication.getInstance()), "SesPlus");
			if(!appDir.exists()) {
				appDir.mkdir();
			}

			// Nested folder with the same name, giving SesPlus/SesPlus under the storage root.
			mediaDir = new File(appDir, "SesPlus");
			if(!mediaDir.exists()) {
				mediaDir.mkdir();
			}

			avatarDir = new File(appDir, ".Avatar");
			if(!avatarDir.exists()) {
				avatarDir.mkdir();
			}

			avatarThumbDir = new File(appDir, ".AvatarThumb");
			if(!avatarThumbDir.exists()) {
				avatarThumbDir.mkdir();
			}

			roundedAvatarDir = new File(appDir, ".RoundedAvatar");
			if(!roundedAvatarDir.exists()) {
				roundedAvatarDir.mkdir();
			}

			// directory for the outgoing file thumbs
			outgoingDir = new File(mediaDir, ".OutgoingFiles");
			if(!outgoingDir.exists()) {
				outgoingDir.mkdir();
			}

			// thumbs directory; an existing "Thumbs" directory is renamed to ".Thumbs"
			legacyThumbsDir = new File(mediaDir, "Thumbs");
			thumbsDir = new File(mediaDir, ".Thumbs");
			if(!legacyThumbsDir.exists()) {
				thumbsDir.mkdir();
			} else {
				legacyThumbsDir.renameTo(thumbsDir);
			}

			// audio directory
			audioDir = new File(appDir, "Audio");
			if(!audioDir.exists()) {
				audioDir.mkdir();
			}

			videoDir = new File(appDir, "SesPlus Video");
			if(!videoDir.exists()) {
				videoDir.mkdir();
			}

			historyDir = new File(appDir, "History");
			if(!historyDir.exists()) {
				historyDir.mkdir();
			}

			// log directory
			logsDir = new File(appDir, "logs");
			if(!logsDir.exists()) {
				logsDir.mkdir();
			}

			contactDir = new File(appDir, "Contact");
			if(!contactDir.exists()) {
				contactDir.mkdir();
			}

			wallpapersDir = new File(appDir, ".Wallpapers");
			if(!wallpapersDir.exists()) {
				wallpapersDir.mkdir();
			}

			scDir = new File(appDir, ".SC");
			if(!scDir.exists()) {
				scDir.mkdir();
			}

			capsDir = new File(appDir, ".Caps");
			if(!capsDir.exists()) {
				capsDir.mkdir();
			}

			// log directory
			localLogsDir = new File(appDir, ".SesLocalLogs");
			if(!localLogsDir.exists()) {
				localLogsDir.mkdir();
			}
		} catch(Exception e) {

		}
	}

	/**
	 * Deletes the contents but keeps the directory itself; a path that cannot be listed leaves it
	 * untouched.
	 */
	public void clearDirectory(File file) {
		File[] contents = file.listFiles();
		if (contents == null) {
			return;
		}
		for(File f : contents) {
			deleteRecursively(f);
		}
	}

	public void deleteRecursively(File file) {
		if(file.isDirectory() && file.listFiles() != null) {
			for(File f : file.listFiles())
				deleteRecursively(f);
		}

		// Children are handled first so a directory is empty by the time it is deleted; each entry
		// is renamed to its path plus the current milliseconds and deleted under that new name.
		File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
		file.renameTo(to);
		to.delete();
	}

	/**
	 * Copies only asset wallpapers whose file name is not already in the wallpapers directory, so
	 * existing files are never overwritten.
	 */
	public void copyWallpapersFromAssets(Context context) {
		AssetManager assetManager = context.getAssets();

		try {
			String[] wallpapers = assetManager.list("wallpapers");
			String[] files = getWallpapersDir().list();

			List<String> existingFiles = Arrays.asList(files);

			if(wallpapers != null && wallpapers.length > 0) {
				for(String file : wallpapers) {
					if(!existingFiles.contains(file)) {
						final InputStream source = assetManager.open("wallpapers/" + file);
						// copyStreamToFile leaves the asset stream open, so it is closed on the
						// next line.
						copyStreamToFile(source, new File(getWallpapersDir(), file));
						source.close();
					}
				}
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for empty arguments or a missing source; otherwise the output always goes to
	 * one fixed name in the wallpapers directory, so each export replaces the last.
	 */
	public String exportWallpaper(Context context, String wallpaperPath, String fileName) throws Exception {
		if(wallpaperPath.equals("") || fileName.equals("")) {
			return null;
		}
		final File wallpaper = new File(wallpaperPath);
		if(wallpaper.exists()) {
			// The extension keeps its dot, so "photo.png" gives ".png" and a destination of
			// gallery_wallpaper_image.png.
			final String fileExtension = fileName.substring(fileName.lastIndexOf("."));
			final String dstPath = getWallpapersDir() + "/gallery_wallpaper_image" + fileExtension;
			final File wallpaperFile = new File(dstPath);
			ImageHelper.resizeImageToFile(wallpaper, ImageHelper.defaultRadius, wallpaperFile);

			return dstPath;
		} else {
			return null;
		}
	}

	public File getRoundedAvatarDir() {
		return roundedAvatarDir;
	}

	public File getScDir() {
		return scDir;
	}

	public File getThumbsDir() {
		return thumbsDir;
	}

	public File getVideoDir() {
		return videoDir;
	}

	public File getAudioDir() {
		return audioDir;
	}

	public File getAvatarDir() {
		return avatarDir;
	}

	/**
	 * Returns the same field as getAvatarDir.
	 */
	public File getAvatarDirectory() {
		return avatarDir;
	}

	public File getAvatarThumbDir() {
		return avatarThumbDir;
	}

	public File getAppDir() {
		return appDir;
	}

	public File getCapsDir() {
		return capsDir;
	}

	public File getWallpapersDir() {
		return wallpapersDir;
	}

	public File getContactDir() {
		return contactDir;
	}

	public File getHistoryDir() {
		return historyDir;
	}

	public File getMediaDir() {
		return mediaDir;
	}

	public File getLocalLogsDir() {
		return localLogsDir;
	}

	public File getLogsDir() {
		return logsDir;
	}

	public File getOutgoingDir() {
		return outgoingDir;
	}
}
