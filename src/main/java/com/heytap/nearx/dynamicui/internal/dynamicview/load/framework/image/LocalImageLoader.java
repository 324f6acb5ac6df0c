/*
 * Decodes images named by non-http strings, trying three sources in turn and returning the first
 * non-null bitmap. loadBitmap drives the chain, loadBitmapAsync runs it on RapidThreadPool and
 * posts the result through HandlerUtils, and loadBitmaps applies it across an array. Everything is
 * static and keeps no state between calls.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidResource;

public class LocalImageLoader {

    public static Bitmap loadBitmap(Context c, String url) {
        if (c == null || url == null)
            return null;
        Bitmap b = null;
        int index = url.indexOf("@");
        String path = null;
        //从 RapidEngine 的资源目录下加载
        XLog.debug("RAPID_ENGINE_NORMAL", "尝试从RapidView目录读取资源："+ url );
        path = url.substring(index + 1);
        b = RapidResource.decodeBitmap(c, path);
        if (b != null) {
            return b;
        }
        //从 android 的资源目录下加载
        XLog.debug("RAPID_ENGINE_NORMAL", "尝试从res中读取资源："+ path );
        // Reached only when the RapidResource lookup returned null.
        b = loadResourceBitmap(c, path);
        if (b != null)
            return b;
        //从 assets 目录下加载
        XLog.debug("RAPID_ENGINE_NORMAL", "尝试从assets中读取资源3："+ path );
        b = RapidAssetsLoader.getInstance().loadBitmap(c, path);

        return b;
    }

    public static void loadBitmapAsync(final String url , final RapidImageLoader.IResultCallback callback) {
        RapidThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(RapidEnv.getContext(), url);
                // A null bitmap posts nothing, so the callback never hears of a failure.
                if (bitmap != null) {
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(true, url, bitmap);
                            }
                        }
                    });
                }
            }
        });

    }

    public static Bitmap[] loadBitmaps(Context c, String[] urls) {
        if (urls == null || urls.length == 0) {
            return null;
        }
        // The array has at least four slots and each slot matches its url's index: for one url,
        // slots 1 to 3 stay null, and any url that fails also leaves null.
        Bitmap[] bis = new Bitmap[Math.max(4, urls.length)];
        for (int i = 0, len = urls.length; i < len; i++) {
            bis[i] = loadBitmap(c, urls[i]);
        }
        return bis;
    }

    public static Bitmap loadResourceBitmap(Context c, String url) {
        if (c == null || url == null)
            return null;
        // Cuts at the first dot, so "icon.png" becomes "icon" and "a.b.png" becomes "a", matching
        // resource names that carry no extension.
        if (url.contains("."))
            url = url.substring(0, url.indexOf("."));
        int id = 0;
        // drawable is tried before mipmap; an exception from either lookup is swallowed and leaves
        // id at 0, handled exactly like not found.
        try {
            id = RapidResource.getResourceId("drawable", url);
            if (id == 0) {
                id = RapidResource.getResourceId("mipmap", url);
            }
        } catch (Exception ex) {
        }
        if (id == 0) {
            XLog.debug("RAPID_ENGINE_NORMAL", url+"从res中没有拿到图片资源");
            return null;
        }
        return BitmapFactory.decodeResource(c.getResources(), id);
    }
}
