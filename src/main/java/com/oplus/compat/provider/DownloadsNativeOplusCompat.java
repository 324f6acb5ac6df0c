/*
 * Fallback source for the constants and status checks of DownloadsNative; every method is static
 * and typed Object. The constant methods return fixed literals identical to those DownloadsNative
 * uses on its own branches. The status and URI methods read from DownloadsWrapper.
 */
package com.oplus.compat.provider;

import com.color.inner.provider.DownloadsWrapper;

public class DownloadsNativeOplusCompat {
    public DownloadsNativeOplusCompat() {
    }

    /**
     * Forwards to DownloadsWrapper and autoboxes the boolean result into Object, so a caller must
     * cast to Boolean or boolean.
     */
    public static Object isStatusSuccess(int status) {
        return DownloadsWrapper.isStatusSuccess(status);
    }

    public static Object isStatusCompleted(int status) {
        return DownloadsWrapper.isStatusCompleted(status);
    }

    public static Object actionDownloadCompleted() {
        return "android.intent.action.DOWNLOAD_COMPLETED";
    }

    public static Object uriColumn() {
        return "uri";
    }

    public static Object entityColumn() {
        return "entity";
    }

    public static Object descriptionColumn() {
        return "description";
    }

    public static Object dataColumn() {
        return "_data";
    }

    public static Object mimetypeColumn() {
        return "mimetype";
    }

    public static Object destinationColumn() {
        return "destination";
    }

    public static Object visibilityColumn() {
        return "visibility";
    }

    public static Object notificationPackageColumn() {
        return "notificationpackage";
    }

    public static Object notificationClassColumn() {
        return "notificationclass";
    }

    public static Object refererColumn() {
        return "referer";
    }

    public static Object titleColumn() {
        return "title";
    }

    public static Object hintColumn() {
        return "hint";
    }

    /**
     * Both flag values are returned as autoboxed Integer objects, 4 here and 1 below.
     */
    public static Object flagValueFour() {
        return 4;
    }

    public static Object flagValueOne() {
        return 1;
    }

    public static Object contentUri() {
        return DownloadsWrapper.Impl.CONTENT_URI;
    }
}
