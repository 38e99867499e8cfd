/*
 * Static image helpers for photos: a shared BitmapUtils, turning a picked URI into a file path,
 * decoding a file at reduced size, and reading the EXIF rotation. The methods share no state
 * except the cached BitmapUtils.
 */
package com.miremex.library;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;

public class BitmapHelp {

    /** Longest side, in pixels, of the images getimage returns. */
    private static final int MAX_SIDE = 800;

    /**
     * Built from the application context, so the shared instance does not hold on to an activity.
     */
    private static BitmapUtils bitmapUtils;

    /** The one BitmapUtils of the app. */
    public static BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context.getApplicationContext());
        }
        return bitmapUtils;
    }

    /** The file path of a picked image: the media store's DATA column, or the path of a file URI. */
    public static String getRealPathFromURI(Uri uri, Activity activity) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // A cursor with no rows gives null, not the URI path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /** The image file decoded at a power-of-two scale that keeps its longest side at most 800 px. */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longest side divided by it is at most 800. Example: a
        // 3264×2448 image gives 3264, 1632, 816, then 408, so sampleSize is 8 and the decoded
        // bitmap is about 408×306.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** How far the photo must be turned clockwise to stand upright (0, 90, 180 or 270). */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read counts as upright (0).
            return 0;
        }
    }
}
