/*
 * Turns resource names into app resource ids and decodes bitmaps from bytes held by RapidPool. The
 * type constants are the resource type names to pass to getResourceId. Resources are taken once,
 * when the class loads, from RapidEnv's context, so that context must already be set by then.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;

/**
 * Resources资源管理类
 */
public final class RapidResource {
    public static final String drawableType = "drawable";
    public static final String idType = "id";
    public static final String stringType = "string";
    public static final String mipmapType = "mipmap";
    public static final String layoutType = "layout";
    public static final String styleType = "style";
    public static final String colorType = "color";
    public static final String attrType = "attr";
    /**
     * Evaluated at class initialisation; a null context from RapidEnv at that moment fails the
     * class load.
     */
    private static final Resources resources = RapidEnv.getContext().getResources();

    public static Bitmap decodeBitmap(Context context, String name) {
        byte[] byteArray = RapidPool.getInstance().getFileBytes(name, false, 2);
        // Null bytes from the pool mean nothing to decode, so the method returns without calling
        // the decoder.
        if (byteArray == null) {
            return null;
        }
        Bitmap result = null;
        try {
            // decodeByteArray gives null for data that is not an image, which is passed on to the
            // caller.
            result = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e2) {
            XLog.logException("Crash", "crash is : ", e2);
        }
        return result;
    }

    /**
     * For example getResourceId(drawableType, "ic_x") looks up the drawable named ic_x in the
     * app's own package.
     */
    public static int getResourceId(String type, String name) {
        String packageName = RapidEnv.getContext().getPackageName();
        try {
            // getIdentifier returns 0 when no such resource exists; -1 comes back only if the
            // lookup throws.
            return resources.getIdentifier(name, type, packageName);
        } catch (Exception e) {
            return -1;
        }
    }

}
