/*
 * Keeps app files on external storage. getAppExCardPath picks the folder, and saveBitmap writes
 * JPEGs into it, naming them from the current time when no name is given. getFileSize reports a
 * file's length in the chosen unit.
 */
package com.miremex.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of the app on the external card.
 */
public class FileUtils {

    /**
     * Units for getFileSize; any other value falls through to bytes.
     */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;

    /**
     * The app's folder on the external card (…/Android/data/&lt;package&gt;), or its internal
     * files folder when no card is mounted.
     */
    public static String getAppExCardPath(Context context) {
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            return context.getFilesDir().getPath();
        }
        // getExternalFilesDir points at the files folder inside the package folder, so its parent
        // is the package folder itself.
        return filesDir.getParent();
    }

    /**
     * Saves the bitmap as a JPEG named fileName + ".jpg" in the app's folder, replacing an older
     * file of that name; returns the file, or null when it cannot be written.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File file = new File(getAppExCardPath(context), fileName + ".jpg");
        try {
            // mkdirs creates the folder when it is missing, and its result is ignored. A folder
            // that still cannot be made shows up as a FileNotFoundException, an IOException, from
            // the stream opened below.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 asks for the least lossy JPEG.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the bitmap under a new name made from the current time.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        // The name is img_ followed by the current time in milliseconds.
        return saveBitmap(context, bitmap, "img_" + System.currentTimeMillis());
    }

    /**
     * The bitmap scaled to width x height.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The size of the file at filePath in bytes (SIZETYPE_B), KB (SIZETYPE_KB) or MB
     * (SIZETYPE_MB); 0 for a missing file.
     */
    public static double getFileSize(int sizeType, String filePath) {
        // File.length() is 0 for a missing file. Dividing as doubles keeps fractions, e.g. 1536
        // bytes gives 1.5 with SIZETYPE_KB.
        double size = new File(filePath).length();
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024;
            case SIZETYPE_MB:
                return size / (1024 * 1024);
            default:
                return size;
        }
    }
}
