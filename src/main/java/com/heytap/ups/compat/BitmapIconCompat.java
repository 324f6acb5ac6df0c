/*
 * Wraps a bitmap in an Icon by calling Icon.createWithBitmap through reflection, returning null
 * instead of throwing if the class or method cannot be found or the call fails.
 */
package com.heytap.ups.compat;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

public final class BitmapIconCompat {
    @RequiresApi(23)
    public static Icon createIconFromBitmap(Bitmap bitmap) {
        Icon icon = null;
        try {
            Class<?> iconClazz = Class.forName("android.graphics.drawable.Icon");
            Method method = iconClazz.getMethod("createWithBitmap", Bitmap.class);
            icon = (Icon) method.invoke(null, bitmap);
        } catch (Exception e) {
            // reflection failed: fall through and return null
        }
        return icon;
    }
}
