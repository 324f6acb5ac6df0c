package com.oppo.community.feature.post.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Bitmap helpers for the post uploads: which image types carry an EXIF rotation and how far an
 * image file is rotated.
 */
public class BitmapUtils {

    /** MIME types whose files carry an EXIF orientation tag. */
    public static final String[] imageMimeTypes = new String[] {
            "image/jpeg", "image/heic", "image/heif"
    };

    /**
     * Reads the rotation in degrees (0, 90, 180 or 270) from the EXIF orientation of the image at
     * path; 0 when the file has none or can't be read.
     */
    public static int readBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Shows a blurred copy of source in view (the video cover behind the play mark). The copy is
     * made with the store's box blur at a quarter of the size, radius as given.
     */
    public static void blurIntoView(Context context, Bitmap source, ImageView view, int radius) {
        if (source == null || view == null) {
            return;
        }
        Bitmap blurred = com.oppo.store.util.BitmapUtils.blurBitmap(source, context, 4, radius);
        if (blurred != null) {
            view.setImageBitmap(blurred);
        }
    }
}
