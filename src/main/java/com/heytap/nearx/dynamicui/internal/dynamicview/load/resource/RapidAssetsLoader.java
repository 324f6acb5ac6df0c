/*
 * Loads files bundled in the app's assets, where each file sits in a folder named after its
 * extension, and returns them as bitmaps, drawables or raw bytes. Each public loader checks its
 * inputs, turns the name into a path with buildAssetPath and opens it through the context's
 * AssetManager. An IOException is logged and gives null. The class also holds one lazily created
 * Handler that is shared by the whole process.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.utils.Closer;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RapidAssetsLoader {
    /**
     * Root folder inside assets for every path built here.
     */
    private static final String baseDir = "thunderview" + File.separator;

    private static final String otherDir = "other" + File.separator;

    private final Object lock = new Object();

    private static Handler handler = null;

    /**
     * The holder class is initialised on the first getInstance call, so the singleton is created
     * lazily and exactly once by the class loader.
     */
    private static final class SingletonHolder{
        private static final RapidAssetsLoader instance = new RapidAssetsLoader();
    }

    public static RapidAssetsLoader getInstance(){
        return SingletonHolder.instance;
    }

    // Assets are grouped by file extension; files without one go to "other".
    private String buildAssetPath(String stringResourceUri) {
        if (stringResourceUri == null) {
            return null;
        }
        // The last dot picks the folder, so "icon.png" maps to "thunderview/png/icon.png", "a.b.c"
        // to "thunderview/c/a.b.c", and "readme" to "thunderview/other/readme".
        final int index = stringResourceUri.lastIndexOf(".");
        if (index == -1) {
            return baseDir + otherDir + stringResourceUri;
        }
        return baseDir + stringResourceUri.substring(index + 1) + File.separator + stringResourceUri;
    }

    private Bitmap loadBitmapFromAssets(Context context, String stringResourceUri) {
        Bitmap result = null;
        InputStream inputStream = null;
        if (context == null || TextUtils.isEmpty(stringResourceUri)) {
            return null;
        }

        String assetPath = buildAssetPath(stringResourceUri);

        try {
            inputStream = context.getAssets().open(assetPath);
            // decodeStream gives null for data that is not an image, so result can be null even
            // when the open succeeds.
            result = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e2) {
            XLog.logException("RAPID_ENGINE_ERROR", "读取文件失败：" + assetPath, e2);
            DataReportHandler.getInstance().reportException(e2);
            Closer.closeQuietly(inputStream);
        }

        return result;
    }

    public byte[] readAssetBytes(Context context, String stringResourceUri) {
        byte[] result = null;
        if (context == null || TextUtils.isEmpty(stringResourceUri)) {
            XLog.logError("RAPID_ENGINE_ERROR", "文件获取失败" + stringResourceUri + " 文件路径 " + stringResourceUri);
            return null;
        }
        String assetPath = buildAssetPath(stringResourceUri);

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            inputStream = context.getAssets().open(assetPath);
            // With a 100-byte buffer, a 250-byte file is copied in reads of 100, 100 and 50 bytes.
            byte[] buffer = new byte[100];
            int readLen = 0;

            // read returns -1 at end of stream, which ends the loop; an empty asset yields an
            // empty array, not null.
            while ((readLen = inputStream.read(buffer, 0, buffer.length)) > 0) {
                outputStream.write(buffer, 0, readLen);
            }
            Closer.closeQuietly(inputStream);
            return outputStream.toByteArray();
        } catch (IOException e2) {
            Closer.closeQuietly(inputStream);
            Closer.closeQuietly(outputStream);
        }
        // Only reached after an IOException, so null here means the open or a read failed.
        return result;
    }

    public Bitmap loadBitmap(Context context, String stringResourceUri) {
        Bitmap bitmap = loadBitmapFromAssets(context, stringResourceUri);

        // A null or recycled bitmap triggers one more decode with the same arguments; the second
        // result is returned as is.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = loadBitmapFromAssets(context, stringResourceUri);
        }

        return bitmap;
    }

    public Drawable loadDrawable(Context context, String stringResourceUri) {
        if (context == null || TextUtils.isEmpty(stringResourceUri)) {
            return null;
        }

        String assetPath = buildAssetPath(stringResourceUri);

        InputStream inputStream = null;
        BitmapDrawable result = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            // If decoding fails, the drawable still wraps a null bitmap rather than returning
            // null.
            result = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e2) {
            XLog.logException("Crash", "crash is : ", e2);
            Closer.closeQuietly(inputStream);
        }

        return result;
    }

    /**
     * The handler is static, so every caller gets the same instance; both the instance monitor and
     * the lock are held while it is created.
     */
    public synchronized Handler getHandler() {
        synchronized (this.lock) {
            if(handler == null){
                handler = HandlerUtils.createHandler();
            }
            return handler;
        }
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private RapidAssetsLoader(){}

}
