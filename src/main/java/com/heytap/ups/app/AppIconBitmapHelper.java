/*
 * Produces bitmaps for an installed app's icon and for images downloaded from a URL.
 * getAppLargeBitmap retries loadBitmapFromUrl up to three times with a fixed pause and returns
 * null if every attempt fails. getAppBitmap renders the package's icon drawable through
 * drawableToBitmap and falls back to the system default app icon. The download path blocks the
 * calling thread on network reads and sleeps.
 */
package com.heytap.ups.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AppIconBitmapHelper {

    /**
     * Pause after each failed download attempt; three failed attempts add up to 900 ms of sleeping
     * on top of network time.
     */
    public static final long RETRY_DELAY_MS = 300l;
    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables that are not opaque need ARGB_8888 to keep their alpha; opaque ones use
            // RGB_565 at two bytes per pixel instead of four.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            // Without bounds the drawable draws into an empty rectangle; setting them to the
            // intrinsic size fills the whole bitmap.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    private static Bitmap loadBitmapFromUrl(String url) {
        String errorMsg = "";
        // Try-with-resources closes the stream on every path. Data that BitmapFactory cannot
        // decode returns null here without logging; only exceptions reach the log below.
        try (InputStream in = new URL(url).openStream()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            errorMsg = "createBitmap--IOException";
        } catch (Exception e) {
            errorMsg = "createBitmap--Exception" + e.getMessage();
        }
        HeyTapUPSDebugLogUtils.debug(errorMsg);
        return null;
    }

    public static Bitmap getAppLargeBitmap(String bitMapUrl) {
        Bitmap downloadBitmap = null;
        if (!TextUtils.isEmpty(bitMapUrl)) {
            int retryTime = 3;
            // Post-decrement gives exactly three attempts, since the test sees 3, 2 and 1 and
            // stops at 0. A sleep also follows the last failed attempt, and an interrupt is logged
            // and swallowed so the loop keeps going.
            while (retryTime-- > 0) {
                downloadBitmap = loadBitmapFromUrl(bitMapUrl);
                if (downloadBitmap != null) {
                    break;
                } else {
                    try {
                        Thread.sleep(RETRY_DELAY_MS);
                    } catch (InterruptedException e) {
                        HeyTapUPSDebugLogUtils.debug("getAppLargeBitmap--InterruptedException");
                    }
                }
            }
        }
        HeyTapUPSDebugLogUtils.debug("getAppLargeBitmap:" + (downloadBitmap == null ? "false" : "true"));
        return downloadBitmap;
    }

    public static Bitmap getAppBitmap(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Drawable appIcon = null;
        if (packageManager != null) {
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0x00002000);
                appIcon = packageManager.getDrawable(packageName, appInfo.icon, appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                HeyTapUPSDebugLogUtils.errorWithTag("getAppBitmap", e.toString());
            }
        }
        Bitmap appIconBitmap = drawableToBitmap(appIcon);
        if (appIconBitmap == null) {
            appIconBitmap = BitmapFactory.decodeResource(context.getResources(), android.R.mipmap.sym_def_app_icon);
        }
        return appIconBitmap;
    }

}
