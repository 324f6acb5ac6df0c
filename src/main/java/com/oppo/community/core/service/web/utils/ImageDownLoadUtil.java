/*
 * Saves bitmaps to the device gallery and checks runtime permissions. saveBitmap picks its path by
 * API level. Before Android 10 it writes a JPEG file under shared external storage and asks the
 * media scanner to index it. From Android 10 on it inserts a pending MediaStore entry, writes a
 * PNG into it, then clears the pending flag. saveBitmapToAlbum instead checks storage permission
 * through PermissionDialog and hands the write to FileUtils. The entry points report success or
 * failure with a toast.
 */
package com.oppo.community.core.service.web.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.file.FileUtils;
import com.heytap.store.base.core.util.permission.PermissionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageDownLoadUtil {

    public static final int REQUEST_CODE_STORAGE_PERMISSION = 9;

    /**
     * Below API 23 permissions are granted at install time, so true is returned without checking.
     * Otherwise the loop stops at the first denied permission. An empty permission list gives
     * true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        boolean allGranted = true;
        for (String perm : permissions) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }


    public static void saveBitmapToAlbum(Activity activity, Bitmap bitmap) {
        // When the permission check returns false, nothing is saved and no toast is shown.
        if (PermissionDialog.reCheckStoragePermission(activity, REQUEST_CODE_STORAGE_PERMISSION)) {
            Long secs = System.currentTimeMillis();
            // The album name is "community_" followed by the current time formatted as
            // yyyyMMdd-HHmmss.
            boolean success = FileUtils.savePictureToAlbum(activity, bitmap, String.format("community_%s", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(secs))));
            if(success) {
                ToastUtil.show(activity, "保存图片成功");
            } else {
                ToastUtil.show(activity, "保存图片失败，请稍后重试");
            }
        }

    }

    public static void saveBitmap(Context context, Bitmap bitmap) {

        // A null bitmap returns silently, with no toast.
        if (null == bitmap) {
            return;
        }

        boolean saved = false;
        // Q is API 29: below it the direct-file path is used, and from Q on the MediaStore path is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saved = saveBitmapToExternalStorage(context, bitmap);
        } else {
            saved = saveBitmapToMediaStore(context, bitmap);
        }

        if (saved) {
            Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }


    public static boolean saveBitmapToExternalStorage(Context context, Bitmap bitmap) {
        // Files go into a community folder at the root of shared external storage; mkdir creates
        // only that last folder level.
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "community";

        File appDir = new File(storagePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // 文件
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to add the file to the gallery; it is sent
            // before the compress result is checked.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }

        return false;
    }


    public static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap) {

        Long secs = System.currentTimeMillis();
        // The display name is "community_" plus the time as yyyyMMdd-HHmmss, with a .png extension
        // to match the PNG encoding used below.
        String id = String.format("community_%s.png", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(secs)));

        ContentValues consValues = new ContentValues();
        // 图片分类
        consValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "community");
        /** 设置文件名称 (显示名称) */
        consValues.put(MediaStore.MediaColumns.DISPLAY_NAME, id);
        /** 设置文件类型 */
        consValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        /** 设置创建时间(以秒为单位) */
        consValues.put(MediaStore.MediaColumns.DATE_ADDED, secs / 1000L);

        // DATE_ADDED and DATE_MODIFIED are in seconds, hence secs / 1000. The expiry is set one
        // day ahead, and the system may remove a pending entry once it expires.
        consValues.put(MediaStore.MediaColumns.DATE_MODIFIED, secs / 1000L);
        /** 设置过期时间(以秒为单位) */
        consValues.put(MediaStore.MediaColumns.DATE_EXPIRES, (secs + DateUtils.DAY_IN_MILLIS) / 1000L);
        /** 设置状态参数(挂起) */
        consValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, consValues);

        try {
            OutputStream outputStream = resolver.openOutputStream(insertUri);
            // try-with-resources closes the stream even when compress fails. A false result
            // returns early, leaving the entry pending with its expiry still set.
            try (OutputStream fos = outputStream) {
                boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                if (!isSuccess) {
                    return false;
                }
            }

            // Reuses the cleared values object to publish the image: IS_PENDING becomes 0 and the
            // expiry is removed so the image is kept.
            consValues.clear();
            consValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            consValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(insertUri, consValues, null, null);
            return true;

        } catch (IOException e) {
            // The two-argument ContentResolver.delete exists only from API 30, so on API 29 a
            // failed entry is not deleted here and stays pending until it expires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resolver.delete(insertUri, null);
            }
            DataReportUtilKt.reportException(e);
        }

        return false;
    }

}
