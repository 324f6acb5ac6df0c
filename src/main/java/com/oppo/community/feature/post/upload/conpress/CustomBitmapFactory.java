/*
 * Decodes a Bitmap from either a plain file path or a uri string. Uri strings are opened read-only
 * through the app's ContentResolver and decoded from the resulting file descriptor. Other strings
 * go straight to BitmapFactory's file decoding.
 */
package com.oppo.community.feature.post.upload.conpress;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.heytap.store.platform.tools.ContextGetterUtils;

/**
 * 自定义的 BitmapFactory，方便文件和 uri 的资源获取 bitmap
 */
public class CustomBitmapFactory {

    private static final String TAG = "CustomBitmapFactory";

    public static Bitmap decodeBitmap(final String fileName) {
        if (fileName.startsWith("content://")) {
            ContentResolver resolver = ContextGetterUtils.INSTANCE.getContext().getContentResolver();
            Bitmap bitmap = null;
            try (ParcelFileDescriptor fd = resolver.openFileDescriptor(Uri.parse(fileName), "r")) {
                if (fd != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
                }
            } catch (Exception e) {
                //no op
            }
            return bitmap;
        } else {
            return BitmapFactory.decodeFile(fileName);
        }
    }

    public static Bitmap decodeBitmapWithOptions(final String fileName, BitmapFactory.Options options) {
        if (fileName.startsWith("content://") || fileName.startsWith("file://")) {
            ContentResolver resolver = ContextGetterUtils.INSTANCE.getContext().getContentResolver();
            Bitmap bitmap = null;
            try (ParcelFileDescriptor fd = resolver.openFileDescriptor(Uri.parse(fileName),
                    "r")) {
                if (fd != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null,
                            options);
                }
            } catch (Exception e) {
                //no op
            }
            return bitmap;
        } else {
            return BitmapFactory.decodeFile(fileName, options);
        }
    }
}
