package com.heytap.store.base.core.util.download;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap to a file. One task per file: after a successful save, getSavePath gives where
 * it went.
 */
public class CommonSaveFileTask {
    private String savePath;

    public static CommonSaveFileTask newInstance() {
        return new CommonSaveFileTask();
    }

    /**
     * Compresses bitmap into dir/fileName (the directory is created when missing). Returns false
     * when the bitmap is missing or recycled or the file cannot be written; a partly written file
     * is then deleted.
     */
    public boolean save(Bitmap bitmap, String dir, String fileName, int quality, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, fileName);
        boolean ok;
        try (OutputStream out = new FileOutputStream(file)) {
            ok = bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        if (ok) {
            savePath = file.getAbsolutePath();
        } else {
            file.delete();
        }
        return ok;
    }

    /** Path of the last saved file, or null before a successful save. */
    public String getSavePath() {
        return savePath;
    }
}
