/*
 * Small helpers around app files and package data: reading the channel meta-data, writing bytes to
 * a file, telling an image type from its extension, and making a camera output file.
 * getOutputMediaFileUri and getCameraFile work as a pair through the static cameraFile. The path
 * read after the camera returns is therefore that of the last Uri made, and a second call in
 * between replaces it.
 */
package com.ixrevan.photoapp02.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileIOUtils;
import com.ixrevan.photoapp02.constant.Constant;

import java.io.File;

public class CommonUtils {
    // Must match the FileProvider authority in the manifest.
    private static final String FILE_PROVIDER_AUTHORITY = "com.ixrevan.photoapp02.fileprovider";

    /**
     * The file that the last getOutputMediaFileUri call handed to the camera.
     */
    private static File cameraFile;

    /**
     * Channel name from the manifest meta-data UMENG_CHANNEL, or "" when it cannot be read.
     */
    public static String getCHANNEL(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // get returns the value as it was stored, so a numeric channel comes back as an
                // Integer; toString turns it into text.
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes the bytes to dir + fileName (dir ends with a separator), creating the directory.
     * Returns the file, or null when it could not be written.
     */
    public static File getFileByBytes(byte[] bytes, String dir, String fileName) {
        File file = new File(dir, fileName);
        // A false from the write becomes null, so callers must check the result before using the
        // file.
        return FileIOUtils.writeFileFromBytesByStream(file, bytes) ? file : null;
    }

    /**
     * Image MIME type (Constant.TYPE_GIF / TYPE_PNG / TYPE_JPG) from the extension of a URL or
     * path, ignoring any query; anything else counts as JPG.
     */
    public static String getImageTypeByUrl(String url) {
        String path = url == null ? "" : url.toLowerCase();
        // The query is cut off first, so "a.png?x=1.gif" counts as PNG; lowercasing lets ".PNG"
        // match too.
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        if (path.endsWith(".gif")) {
            return Constant.TYPE_GIF;
        } else if (path.endsWith(".png")) {
            return Constant.TYPE_PNG;
        }
        return Constant.TYPE_JPG;
    }

    /**
     * A new camera file under the app's files dir, shared through the FileProvider so the camera
     * app may write it. getCameraFile() then gives its path.
     */
    public static Uri getOutputMediaFileUri(Context context) {
        File dir = new File(context.getFilesDir(), "camera");
        // The result of mkdirs is ignored, since it is also false when the directory already
        // exists.
        dir.mkdirs();
        // The file is named by the millisecond, so two calls within the same millisecond give the
        // same name.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        // The provider's configured paths must cover files/camera, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, cameraFile);
    }

    public static File getCameraFile() {
        return cameraFile;
    }

    /**
     * Tells the media scanner about a saved file so that it shows in the device's gallery.
     */
    public static void notifyFile(Context context, File file) {
        // Null MIME types let the scanner go by the extension; no completion callback is passed,
        // so the caller is not told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
