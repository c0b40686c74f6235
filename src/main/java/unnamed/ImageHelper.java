/*
 * Static helpers that pick, decode, shrink, rotate and save photos and avatars, with a size cap
 * tied to free heap. Decoding runs through decodeAndRotate: it reads the EXIF rotation and the
 * image bounds, caps the longer side at a radius, decodes, then rotates. That radius drops to
 * getMemoryRadius when hasEnoughMemory finds a quarter of the available heap too small for a
 * radius-by-radius ARGB bitmap. resizeAndRotateIfRequired retries with smaller radii on
 * out-of-memory, and resizeImageToFile chooses between copying and recompressing by file size. The
 * avatar builders chain these into thumbnail and circle files, and avatarSize is shared state set
 * by initDpiScale and read by toCircleBitmap.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresPermission;

import com.sysabex.sesplus.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import static android.graphics.Bitmap.CompressFormat.JPEG;
import static android.graphics.Bitmap.CompressFormat.PNG;

public class ImageHelper
{
    public static final String TAG = "SesPlus" + ImageHelper.class.getSimpleName();

    /**
     * Longest-side cap in pixels for full-size images; hasEnoughMemory prices it at 1600*1600*4 =
     * 10,240,000 bytes.
     */
    public static int defaultRadius = 1600;
    /**
     * Longest-side cap for the avatar thumbnail written by createAvatarSetFromPath.
     */
    public static int thumbRadius = 200;
    public static int iconSize = 200;

    //limits compression for less than 500 KB
    public static int smallFileLimit = 500 * 1024;
    //can compress more than 1 MB files to save space, will compress less if it's below
    public static int mediumFileLimit = 1024 * 1024;

    /**
     * Side in pixels of the square circle avatar from toCircleBitmap; initDpiScale may replace it
     * by screen density.
     */
    public static int avatarSize = 100;

    /**
     * Read and set only under dpiLock, so the body of initDpiScale runs once per process, even for
     * a null metrics argument.
     */
    public static boolean dpiInitialized = false;

    public static final Object dpiLock = new Object();

    /**
     * Any call throws, so no instance can be made through this constructor and the class is used
     * through its statics.
     */
    public ImageHelper()
    {
        throw new AssertionError("Don't instantiate me");
    }

    /**
     * Tell the media scanner about the new file so that it is
     * immediately available to the user.
     */
    public static void scanMediaFile(Context context, File file)
    {
        try
        {
            // A null MIME type array lets the scanner infer the type from the file; the listener
            // only logs the path it reports.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener()
            {
                public void onScanCompleted(String path, Uri uri)
                {
                    Log.d("onScanCompleted", path);
                    Log.i("onScanCompleted", path);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "onScanCompleted", e);
        }
    }


    /**
     * Writes the bitmap as PNG to the name plus .png in the media directory, replacing a file of
     * that name, and returns it; the image is encoded fully into memory before the file is
     * written.
     */
    public static File saveBitmapAsPng(Bitmap pBitmap, String pFileName) throws IOException
    {
        File outFile = new File(AppStorage.getInstance().getMediaDir(), pFileName + ".png");

        // A stale file with the same name is removed so the new content does not mix with old
        // bytes.
        if (outFile.exists())
        {
            outFile.delete();
        }
        outFile.createNewFile();

        //write the bytes in file
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        pBitmap.compress(PNG, 0 /*ignored for PNG*/, bytes);
        byte[] bitmapdata = bytes.toByteArray();
        // try-with-resources closes the stream even when the write throws.
        try (FileOutputStream fos = new FileOutputStream(outFile))
        {
            fos.write(bitmapdata);
            fos.flush();
        }
        return outFile;
    }

    /**
     * JPEG at quality 80 through saveBitmapToFile, so it shares that method's null returns.
     */
    public static File saveBitmapAsJpeg(Bitmap bmp, File path) throws IOException
    {
        return saveBitmapToFile(bmp, path, JPEG);
    }

    /**
     * Writes bmp in the given format at quality 80 and returns path; returns null for a null
     * bitmap or when the file cannot be opened, and throws IOException when compress reports
     * failure.
     */
    public static File saveBitmapToFile(Bitmap bmp, File path, CompressFormat format) throws IOException
    {
        // An existing file is deleted first; opening the stream below creates it again.
        if (path.exists())
        {
            path.delete();
        }

        try
        {
            FileOutputStream out = new FileOutputStream(path);
            try
            {
                if (bmp == null)
                {
                    Log.e(TAG, "bitmapToFile() bitmap parameter is null");
                    return null;
                }
                // Bitmap.CompressFormat.JPEG  Bitmap.CompressFormat.PNG
                if (!bmp.compress(format, 80, out))
                    throw new IOException("bitmap compression failed! possibly no space left..");


                out.flush();
                out.close();

            } finally
            {
                // Runs on every exit from the inner block, including the null-bitmap return and a
                // failed compress.
                out.close();
            }

            return path;
        } catch (FileNotFoundException ex)
        {
            Log.e(TAG, "Sorry, the file can not be created. " + ex.getMessage());
            return null;
        }
    }

    /**
     * Fetches the URL with GET and streams the body into one fixed file in the caps directory,
     * overwriting any earlier download, and returns that file's path.
     */
    public static String downloadImage(String imageUrl) throws IOException
    {
        URL url = new URL(imageUrl);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();

        File file = new File(AppStorage.getInstance().getCapsDir() + "/BiP.jpg");
        c.setRequestMethod("GET");
        c.setDoOutput(false);
        c.connect();

        try (FileOutputStream fos = new FileOutputStream(file); InputStream is = c.getInputStream())
        {
            // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            int len1 = 0;
            while ((len1 = is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, len1);
            }
        } finally
        {
            // The connection is released whether or not the copy succeeds.
            c.disconnect();
        }

        return file.toString();
    }


    /**
     * for MAX 25 % usage of available memory
     */
    public static int getMemoryRadius()
    {
        // Side of a square ARGB_8888 bitmap (4 bytes per pixel) filling a quarter of the available
        // heap: 64 MiB available gives 16,777,216 / 4 = 4,194,304 pixels, so a radius of 2048.
        int memoryRadius = (int) Math.sqrt(0.25 * getFreeMemory() / 4);
        Log.d("MemoryInfo", " new radius for memory: " + memoryRadius);
        return memoryRadius;
    }

    /**
     * Takes a circle from the center of bitmap
     */
    public static Bitmap toCircleBitmap(Bitmap srcBmp)
    {

        // A null source yields null rather than a bitmap.
        if (srcBmp == null)
            return null;
        // and make it circular
        Bitmap circleBmp = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888);
        // The clamped shader paints each source pixel at its own position, so the circle shows the
        // matching region; the new ARGB_8888 bitmap starts transparent, which leaves everything
        // outside the circle clear.
        Shader shader = new BitmapShader(srcBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setShader(shader);
        Canvas c = new Canvas(circleBmp);

        // Radius is 48.3 % of the width, just under half: a 200-wide image gets radius 96.6 around
        // (100, height/2); a non-square source still uses only the width.
        c.drawCircle(srcBmp.getWidth() / 2, srcBmp.getHeight() / 2, srcBmp.getWidth() * 0.483F, p);
        // scaleBitmap takes height before width; both are avatarSize, so the result is square and
        // a non-square source is stretched.
        return ImageHelper.scaleBitmap(circleBmp, avatarSize, avatarSize);
    }


    /**
     * @return in bytes
     */
    public static long getFreeMemory()
    {
        // Returns the heap still obtainable, the maximum minus what is in use, not just the free
        // part of the current heap: max 256 MB, total 100 MB, free 20 MB gives 256 - 80 = 176 MB.
        Runtime runtime = Runtime.getRuntime();

        long totalMemory = runtime.totalMemory(); // current heap allocated to the VM process
        long freeMemory = runtime.freeMemory(); // out of the current heap, how much is free
        long maxMemory = runtime.maxMemory(); // Max heap VM can use e.g. Xmx setting
        long usedMemory = totalMemory - freeMemory; // how much of the current heap the VM is using
        long availableMemory = maxMemory - usedMemory; // available memory i.e. Maximum heap size minus the current amount used
        Log.d("MemoryInfo", " runtime.freeMemory():  : " + availableMemory);
        return availableMemory;
    }


    /**
     * Builds a static map image URL centred on lat,lng at zoom 16 and scale 2. Scale 2 returns
     * twice the requested pixel size, and each dimension is halved to match.
     */
    public static String buildStaticMapUrl(String lat, String lng, Context context)
    {
        String url = "https://maps.google.com/maps/api/staticmap?zoom=16&scale=2";
        // getDimension returns pixels for the current density; the cast truncates before halving,
        // so 151.5 px becomes 151 and then 75.
        int height = (int) context.getResources().getDimension(R.dimen.chatItemMapIconSize) / 2;
        int width = (int) context.getResources().getDimension(R.dimen.chatItemMapIconHeight) / 2;
        // The size value is written as first x second, here the icon-size dimension then the
        // icon-height dimension.
        url = url + "&size=" + height + "x" + width;
        url = url + "&maptype=roadmap";
        url += "&center=" + lat + "," + lng;
        url += "&sensor=true";
        return url;
    }

    /**
     * With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth and
     * outHeight, which lets callers size the real decode.
     */
    public static BitmapFactory.Options decodeImageBounds(File f) throws IOException
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        try (FileInputStream stream = new FileInputStream(f)) {
            BitmapFactory.decodeStream(stream, null, opts);
        }

        return opts;
    }


    /**
     * Uses the URI's path, falling back to the activity's private preference mPictureUri when the
     * URI or its path is null. Shows a Toast, so it needs a thread with a Looper.
     */
    public static String getStoredPicturePath(final Uri mPictureUri, Activity act)
    {
        String picturePath;
        if (mPictureUri == null)
            picturePath = act.getPreferences(Context.MODE_PRIVATE).getString("mPictureUri", "");
        else
            picturePath = mPictureUri.getPath();
        if (picturePath == null)
            picturePath = act.getPreferences(Context.MODE_PRIVATE).getString("mPictureUri", "");

        // Empty covers both the empty default of the preference and an empty URI path; the caller
        // then gets null after the failure message.
        if (TextUtils.isEmpty(picturePath))
        {
            Toast.makeText(act, act.getResources().getText(R.string.profilePhotoUploadFailed), Toast.LENGTH_LONG).show();
            picturePath = null;
        }
        return picturePath;
    }

    /**
     * Resolves a URI to a file path. File URIs give their path directly; otherwise the DATA column
     * is read through the content resolver. If that column is null, the image is decoded from the
     * stream and saved as a JPEG temp file, whose path is returned. Returns null when no row
     * exists or a step fails.
     */
    @RequiresPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public static String getRealPathFromUri(final Uri uri, final Context act)
    {

        try
        {
            if ("file".equals(uri.getScheme()))
            {
                return uri.getPath();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Cursor cursor = null;
        try
        {
            String[] projection = {MediaStore.MediaColumns.DATA};
            cursor = act.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null)
            {
                final int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst())
                {
                    String path = cursor.getString(column_index);
                    // A row whose DATA value is null has no local file path, so the image is
                    // copied out through its input stream instead.
                    if (path == null)
                    {
                        try
                        {
                            // The decode is capped at defaultRadius, or at the memory radius when
                            // a quarter of free heap cannot hold that size.
                            int resiz = defaultRadius;
                            if (!hasEnoughMemory(resiz))
                                resiz = getMemoryRadius();
                            // uri is from remote library (but not local library either..)
                            Bitmap rounded = BitmapDecoder.decodeSampledStream(act.getContentResolver().openInputStream(uri), resiz, resiz);
                            // Every such image goes to the same REMOTE_IMAGE file, so a later call
                            // overwrites an earlier one.
                            final File remoteTempFile = new File(new File(AppStorage.getInstance().getOutgoingDir(), "REMOTE_IMAGE").toString());
                            return ImageHelper.saveBitmapAsJpeg(rounded, remoteTempFile).toString();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    return path;
                }
            }
        } catch (Exception e)
        {
            Log.w(TAG, e.getMessage(), e);
        } finally
        {
            // The cursor is closed on every path; a failure while closing is ignored.
            if (cursor != null)
            {
                try
                {
                    cursor.close();
                } catch (Exception ignore)
                {
                }
            }
        }
        return null;
    }

    /**
     * Maps 90, 180 and 270 degrees to Rotation values; 0, which covers normal, undefined and any
     * other tag, gives null, and decodeAndRotate then skips rotating.
     */
    public static Rotation getExifRotation(File f) throws IOException
    {
        int rotation = readExifOrientation(f.toString());
        if (rotation == 90)
            return Rotation.CW_90;
        else if (rotation == 180)
            return Rotation.CW_180;
        else if (rotation == 270)
            return Rotation.CW_270;

        return null;
    }


    /**
     * Height comes before width in the parameters. Scales by target over current size with an
     * unfiltered matrix: 400x300 to 100x100 uses 0.25 across and about 0.333 down.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int scaledHeight, int scaledWidth)
    {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) scaledWidth) / width;
        float scaleHeight = ((float) scaledHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Clockwise degrees the EXIF orientation tag asks for. A missing tag reads as normal, and
     * flips or transposes fall to default; all of these return 0. The constructor throws
     * IOException when the file cannot be read.
     */
    public static int readExifOrientation(String src) throws IOException
    {
        ExifInterface exifReader = new ExifInterface(src);
        switch (exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return 0;
        }
    }

    /**
     * Returns a bitmap whose longer side is at most radius with the aspect ratio kept; radius
     * first drops to the memory radius when memory is short.
     */
    public static Bitmap resizeToRadius(Bitmap bm, int radius)
    {
        if (!hasEnoughMemory(radius))
            radius = getMemoryRadius();

        int heightImg = bm.getHeight();
        int widthImg = bm.getWidth();

        Bitmap b1 = null;

        // Both sides below radius means no scaling, only a new bitmap from the source.
        if (widthImg < radius && heightImg < radius)
        {
            b1 = Bitmap.createBitmap(bm);
        } else
        {
            if (widthImg > heightImg)
            {
                if (widthImg > radius)
                {
                    // 3000x2000 at radius 1600 gives 2000*1600/3000 = 1066, the integer division
                    // truncating 1066.67.
                    final int scaledHeight = heightImg * radius / widthImg;
                    b1 = BitmapScaler.scaleBitmap(bm, radius, scaledHeight, ScaleMode.AUTOMATIC);
                } else
                {
                    b1 = Bitmap.createBitmap(bm);
                }
            } else
            {
                // Squares and portraits are bounded by height; a side exactly equal to radius is
                // left unscaled.
                if (heightImg > radius)
                {
                    final int scaledWidth = (widthImg * radius) / heightImg;
                    b1 = BitmapScaler.scaleBitmap(bm, scaledWidth, radius, ScaleMode.AUTOMATIC);
                } else
                {
                    b1 = Bitmap.createBitmap(bm);
                }
            }
        }
        return b1;
    }

    /**
     * Sets avatarSize from the density bucket, once per process. The flag is set before the null
     * and density checks, so null metrics or an unlisted density (420 dpi, say) keep the default
     * 100 and later calls do nothing.
     */
    public static void initDpiScale(DisplayMetrics metrics)
    {
        synchronized (dpiLock)
        {
            if (dpiInitialized)
                return;

            dpiInitialized = true;
            if (metrics == null)
            {
                Log.e(TAG, "Metrics is null");
                return;
            }
            int density = metrics.densityDpi;
            switch (density)
            {
                case DisplayMetrics.DENSITY_LOW:
                    avatarSize = 64;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    avatarSize = 64;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    avatarSize = 96;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    avatarSize = 128;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    avatarSize = 144;
                    break;
                default:
                    Log.i(TAG, "Unhandled DPI, using default...");
                    return;
            }
            Log.w(TAG, "ImageHelper init dpi " + density);
        }
    }


    /**
     * True when a quarter of the available heap exceeds radius*radius*4 bytes, a square ARGB_8888
     * bitmap of that side: radius 1600 needs 10,240,000 bytes, so more than 40,960,000 available.
     */
    public static boolean hasEnoughMemory(int radius)
    {
        double percentageToUse = 0.25; // 25 %
        long freeMemory = getFreeMemory();
        long sizeForUse = (long) (freeMemory * percentageToUse);
        long canoccupy = radius * radius * 4;
        if (sizeForUse > canoccupy)
        {
            Log.d("MemoryInfo", " freeMemory is enough : " + sizeForUse);
            return true;
        } else
        {
            Log.d("MemoryInfo", " freeMemory is NOT enough : " + sizeForUse);
        }

        return false;
    }

    /**
     * Decodes sampled to the requested size. On OutOfMemoryError it retries once at 70 % of each
     * side, so 1600x1200 becomes 1120x840; a second OutOfMemoryError propagates.
     */
    public static Bitmap decodeBitmapSafely(File rawFile, int width, int height)
    {
        Bitmap bmp = null;
        try
        {
            bmp = BitmapDecoder.decodeSampledBitmapFromFile(rawFile, width, height);
        } catch (OutOfMemoryError outOfMemoryError)
        {
            outOfMemoryError.printStackTrace();
            int newWidth = (int) (width * 0.7f);
            int newHeight = (int) (height * 0.7f);
            bmp = BitmapDecoder.decodeSampledBitmapFromFile(rawFile, newWidth, newHeight);
        }
        return bmp;
    }

    /**
     * Writes three files under one timestamped name. A defaultRadius copy goes to the avatar
     * directory, a thumbRadius version to the thumb directory, and a circle PNG made from that
     * thumbnail to the rounded directory. Each path is recorded in the returned SavedImageFile.
     */
    public static SavedImageFile createAvatarSetFromPath(final String selectedImagePath, Context context) throws IOException
    {

        SavedImageFile fileSet = new SavedImageFile();

        File srcFile = new File(selectedImagePath);

        //High Quality Original Image
        String imageName = "avatar_" + System.currentTimeMillis() + ".jpg";
        File dstFile = new File(AppStorage.getInstance().getAvatarDirectory(), imageName);
        resizeImageToFile(srcFile, defaultRadius, dstFile);
        fileSet.setOriginalPath(dstFile.getPath());

        //Normal Thumbnail
        dstFile = new File(AppStorage.getInstance().getAvatarThumbDir(), imageName);
        // The thumbnail is resized from the source file, not from the large copy.
        resizeImageToFile(srcFile, thumbRadius, dstFile);
        fileSet.setThumbnailPath(dstFile.getPath());

        //Rounded Thumbnail
        Bitmap opsBitmap = BitmapDecoder.decodeFile(dstFile);
        if (opsBitmap != null)
        {
            File roundedAvatarFile = ImageHelper.saveBitmapToFile(ImageHelper.toCircleBitmap(opsBitmap), new File(AppStorage.getInstance().getRoundedAvatarDir(), imageName), PNG);
            fileSet.setRoundedPath(roundedAvatarFile.getPath());
        } else
        {
            // Failing to read the thumbnail back aborts the set, while the two files already
            // written stay on disk.
            throw new IOException("opsBitmap = null");
        }
        return fileSet;
    }


    /**
     * Decodes and rotates within radius. On OutOfMemoryError it waits and calls itself with 80 %
     * of the radius, so 1600 becomes 1280, then 1024, then 819, until a decode succeeds.
     */
    public static Bitmap resizeAndRotateIfRequired(File bitmapFile, int radius)
            throws IOException
    {
        // Only logs a warning on the main thread; decoding still goes ahead there.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            Log.w(ImageHelper.class.getSimpleName(), "do not call resizeAndRotateIfRequired onMainThread");
        }
        try
        {
            return decodeAndRotate(bitmapFile, radius);
        } catch (OutOfMemoryError error)
        {
            error.printStackTrace();
            try
            {
                // Pauses half a second before the smaller retry; an interrupt only cuts the pause
                // short.
                Thread.sleep(500);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            Log.e("MemoryInfo", " OutOfMemoryError : " + radius);
            int newRadius = (int) (radius * 0.8f);
            //try to allocate with %80 of the size
            return resizeAndRotateIfRequired(bitmapFile, newRadius);
        }
    }

    /**
     * Chooses by source size. At defaultRadius a file under 500 KB is copied unchanged; any other
     * file under 1 MB is resized at quality 93, and everything else, including length 0, at 80. A
     * 700 KB photo at radius 200 uses quality 93.
     */
    public static void resizeImageToFile(File srcFile, int radius, File dstFile) throws IOException
    {
        long srcFileSize = srcFile.length();
        if (radius == ImageHelper.defaultRadius && srcFileSize > 0 && srcFileSize < ImageHelper.smallFileLimit)
        {
            Log.d(TAG, "ImageResize: File Size is already Too Small, wont compress, using original");
            AppStorage.copyFile(srcFile, dstFile);
        } else if (srcFileSize > 0 && srcFileSize < ImageHelper.mediumFileLimit)
        {
            Log.d(TAG, "ImageResize: compression highq since size < 1 mb");
            resizeAndSave(srcFile, radius, dstFile, 93);
        } else
        {
            resizeAndSave(srcFile, radius, dstFile, 80);
        }
    }

    /**
     * Decodes within radius, writes at the given quality, then recycles the bitmap, so it must not
     * be used elsewhere.
     */
    public static void resizeAndSave(File srcFile, int radius, File dstFile, int quality) throws IOException
    {
        Bitmap opsBitmap = ImageHelper.resizeAndRotateIfRequired(srcFile, radius);
        BitmapFileUtils.compressToFile(opsBitmap, dstFile, quality);

        if (opsBitmap != null)
            opsBitmap.recycle();
    }

    /**
     * Bounds come from the stored, unrotated image, so the radius caps the longer stored side. The
     * picture fits that cap after rotation too, because rotating by 90, 180 or 270 degrees only
     * swaps the sides.
     */
    public static Bitmap decodeAndRotate(File bmpFile, int radius)
            throws IOException
    {
        Bitmap sampledSrcBitmap;

        Rotation rotation = getExifRotation(bmpFile);
        BitmapFactory.Options bounds = ImageHelper.decodeImageBounds(bmpFile);

        // Radius drops to the memory radius when a quarter of the available heap cannot hold
        // radius by radius pixels.
        if (!ImageHelper.hasEnoughMemory(radius))
            radius = ImageHelper.getMemoryRadius();

        int width = bounds.outWidth;
        int height = bounds.outHeight;
        int newHeight, newWidth;

        if (width > height)
        {
            if (width > radius)
            {
                // 4000x3000 at radius 1600 gives 3000*1600/4000 = 1200, so it decodes to
                // 1600x1200.
                newHeight = height * radius / width;
                newWidth = radius;
                Log.d("MemoryInfo", "allocation for : " + newWidth + " x " + newHeight);
                sampledSrcBitmap = BitmapFileUtils.decodeToSize(bmpFile, newWidth, newHeight);
            } else
            {
                // The longer side already fits, so the file is decoded at full size.
                sampledSrcBitmap = BitmapDecoder.decodeFile(bmpFile);
            }
        } else
        {
            // Equal width and height take this branch and are bounded by height.
            if (height > radius)
            {
                newWidth = (width * radius) / height;
                newHeight = radius;
                sampledSrcBitmap = BitmapFileUtils.decodeToSize(bmpFile, newWidth, newHeight);
            } else
            {
                sampledSrcBitmap = BitmapDecoder.decodeFile(bmpFile);
            }
        }

        // Null means no rotation is needed, so the bitmap is returned as decoded.
        if (rotation != null)
        {
            sampledSrcBitmap = BitmapRotator.rotate(sampledSrcBitmap, rotation);
        }

        return sampledSrcBitmap;
    }

    /**
     * Saves the given bitmap unscaled as a JPEG thumbnail and as a circle PNG under one name; no
     * original path is set. The counter suffix keeps names distinct when two calls fall in the
     * same millisecond.
     */
    public static SavedImageFile createAvatarSetFromBitmap(Bitmap imageBmp) throws IOException
    {
        SavedImageFile savedImageFile = new SavedImageFile();
        String imageName = "avatar_" + System.currentTimeMillis() + "_" + fileCounter.incrementAndGet() + ".jpg";
        //Normal Thumbnail
        File thumbFile = ImageHelper.saveBitmapAsJpeg(imageBmp, new File(AppStorage.getInstance().getAvatarThumbDir(), imageName));
        savedImageFile.setThumbnailPath(thumbFile.getPath());
        File roundedAvatarFile = ImageHelper.saveBitmapToFile(ImageHelper.toCircleBitmap(imageBmp), new File(AppStorage.getInstance().getRoundedAvatarDir(), imageName), PNG);
        savedImageFile.setRoundedPath(roundedAvatarFile.getPath());
        return savedImageFile;
    }

    /**
     * Full-size decode capped at defaultRadius, rotated per EXIF, retrying smaller on
     * out-of-memory.
     */
    public static Bitmap decodeScaled(File bitmapFile) throws IOException
    {
        return resizeAndRotateIfRequired(bitmapFile, defaultRadius);
    }


    /**
     * Shared by all calls; the atomic increment gives each avatar name its own suffix even across
     * threads.
     */
    public static AtomicInteger fileCounter = new AtomicInteger(0);
}
