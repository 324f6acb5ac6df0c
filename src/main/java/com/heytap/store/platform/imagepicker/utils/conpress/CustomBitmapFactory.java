package com.heytap.store.platform.imagepicker.utils.conpress;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.heytap.store.platform.tools.ContextGetterUtils;

import java.io.FileDescriptor;

public class CustomBitmapFactory {
    private static final String TAG = "CustomBitmapFactory";

    public static Bitmap decodeFile(String pathName) {
        Bitmap bmp = null;
        if (pathName.startsWith("content://")) {
            //content://开头就是content的uri
            ContentResolver cr = ContextGetterUtils.getApp().getContentResolver();
            // try-with-resources closes the descriptor after decoding; an open or read failure is
            // caught below and gives null instead of propagating.
            try (ParcelFileDescriptor parcelFD = cr.openFileDescriptor(Uri.parse(pathName), "r")) {
                if (parcelFD != null) {
                    FileDescriptor imageSource = parcelFD.getFileDescriptor();
                    bmp = BitmapFactory.decodeFileDescriptor(imageSource);
                }
            } catch (Exception e) {
                return bmp;
            }
        } else {
            bmp = BitmapFactory.decodeFile(pathName);
        }
        return bmp;
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        Bitmap bmp = null;
        if (pathName.startsWith("content://") || pathName.startsWith("file://")) {
            //content://或file://开头就是uri
            ContentResolver cr = ContextGetterUtils.getApp().getContentResolver();
            try (ParcelFileDescriptor parcelFD = cr.openFileDescriptor(Uri.parse(pathName), "r")) {
                if (parcelFD != null) {
                    FileDescriptor imageSource = parcelFD.getFileDescriptor();
                    // opts carries inJustDecodeBounds and inSampleSize in, and outWidth, outHeight
                    // and outMimeType back to the caller.
                    bmp = BitmapFactory.decodeFileDescriptor(imageSource, null, opts);
                }
            } catch (Exception e) {
                return bmp;
            }
        } else {
            bmp = BitmapFactory.decodeFile(pathName, opts);
        }
        return bmp;
    }
}
