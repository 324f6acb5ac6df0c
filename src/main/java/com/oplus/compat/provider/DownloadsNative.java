/*
 * Publishes download-provider constants (content URI, completion action, column names and two flag
 * values) as public static fields, plus two status checks. Each field is filled once, at class
 * initialization, by a private helper. That helper returns a literal when VersionUtils.t() or o()
 * holds, and otherwise asks DownloadsNativeOplusCompat, whose fallbacks return the same literals.
 * The Object result is then cast to the field's type. The status checks instead test
 * VersionUtils.r() on every call and throw UnSupportedApiVersionException when it is false.
 */
package com.oplus.compat.provider;

import android.net.Uri;
import android.os.Build;
import android.provider.Downloads;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;

public class DownloadsNative {

    /**
     * Every branch yields the same action string and only the source differs, so the field's value
     * does not depend on platform level.
     */
    @OplusCompatibleMethod
    private static Object actionDownloadCompleted() {
        if (VersionUtils.t()) {
            return "android.intent.action.DOWNLOAD_COMPLETED";
        }
        if (VersionUtils.o()) {
            return "android.intent.action.DOWNLOAD_COMPLETED";
        }
        return DownloadsNativeOplusCompat.actionDownloadCompleted();
    }

    @OplusCompatibleMethod
    private static Object entityColumn() {
        if (VersionUtils.t()) {
            return "entity";
        }
        if (VersionUtils.o()) {
            return "entity";
        }
        return DownloadsNativeOplusCompat.entityColumn();
    }

    @OplusCompatibleMethod
    private static Object descriptionColumn() {
        if (VersionUtils.t()) {
            return "description";
        }
        if (VersionUtils.o()) {
            return "description";
        }
        return DownloadsNativeOplusCompat.descriptionColumn();
    }

    @OplusCompatibleMethod
    private static Object destinationColumn() {
        if (VersionUtils.t()) {
            return "destination";
        }
        if (VersionUtils.o()) {
            return "destination";
        }
        return DownloadsNativeOplusCompat.destinationColumn();
    }

    @OplusCompatibleMethod
    private static Object hintColumn() {
        if (VersionUtils.t()) {
            return "hint";
        }
        if (VersionUtils.o()) {
            return "hint";
        }
        return DownloadsNativeOplusCompat.hintColumn();
    }

    @OplusCompatibleMethod
    private static Object mimetypeColumn() {
        if (VersionUtils.t()) {
            return "mimetype";
        }
        if (VersionUtils.o()) {
            return "mimetype";
        }
        return DownloadsNativeOplusCompat.mimetypeColumn();
    }

    @OplusCompatibleMethod
    private static Object notificationClassColumn() {
        if (VersionUtils.t()) {
            return "notificationclass";
        }
        if (VersionUtils.o()) {
            return "notificationclass";
        }
        return DownloadsNativeOplusCompat.notificationClassColumn();
    }

    @OplusCompatibleMethod
    private static Object notificationPackageColumn() {
        if (VersionUtils.t()) {
            return "notificationpackage";
        }
        if (VersionUtils.o()) {
            return "notificationpackage";
        }
        return DownloadsNativeOplusCompat.notificationPackageColumn();
    }

    @OplusCompatibleMethod
    private static Object refererColumn() {
        if (VersionUtils.t()) {
            return "referer";
        }
        if (VersionUtils.o()) {
            return "referer";
        }
        return DownloadsNativeOplusCompat.refererColumn();
    }

    @OplusCompatibleMethod
    private static Object titleColumn() {
        if (VersionUtils.t()) {
            return "title";
        }
        if (VersionUtils.o()) {
            return "title";
        }
        return DownloadsNativeOplusCompat.titleColumn();
    }

    /**
     * Unlike most helpers here, this skips the t() test and checks only o() before falling back;
     * the fallback returns the same column name.
     */
    @OplusCompatibleMethod
    private static Object uriColumn() {
        if (VersionUtils.o()) {
            return "uri";
        }
        return DownloadsNativeOplusCompat.uriColumn();
    }

    @OplusCompatibleMethod
    private static Object visibilityColumn() {
        if (VersionUtils.t()) {
            return "visibility";
        }
        if (VersionUtils.o()) {
            return "visibility";
        }
        return DownloadsNativeOplusCompat.visibilityColumn();
    }

    /**
     * The URI is the only value not written as a literal. It is Downloads.Impl.CONTENT_URI when
     * o() holds, and otherwise DownloadsWrapper.Impl.CONTENT_URI from the fallback class; either
     * is then cast to Uri.
     */
    @OplusCompatibleMethod
    private static Object contentUri() {
        if (VersionUtils.o()) {
            return Downloads.Impl.CONTENT_URI;
        }
        return DownloadsNativeOplusCompat.contentUri();
    }

    /**
     * The column name keeps its leading underscore, "_data", on every branch, unlike the other
     * column names.
     */
    @OplusCompatibleMethod
    private static Object dataColumn() {
        if (VersionUtils.t()) {
            return "_data";
        }
        if (VersionUtils.o()) {
            return "_data";
        }
        return DownloadsNativeOplusCompat.dataColumn();
    }

    /**
     * Returns a boxed Integer; the flagValueFour field casts it to Integer and unboxes it, so on
     * any branch the field ends up as 4.
     */
    @OplusCompatibleMethod
    private static Object flagValueFour() {
        if (VersionUtils.t()) {
            return 4;
        }
        if (VersionUtils.o()) {
            return 4;
        }
        return DownloadsNativeOplusCompat.flagValueFour();
    }

    @OplusCompatibleMethod
    private static Object flagValueOne() {
        if (VersionUtils.t()) {
            return 1;
        }
        if (VersionUtils.o()) {
            return 1;
        }
        return DownloadsNativeOplusCompat.flagValueOne();
    }

    /**
     * Private, so the class is used only through its static fields and methods.
     */
    private DownloadsNative() {
    }

    /**
     * Static fields run their initializers in declaration order when the class is first
     * initialized. The helpers they call are static methods, so none depends on another field's
     * value. An exception from any helper would abort initialization of the whole class.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri contentUri = (Uri) contentUri();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String actionDownloadCompleted = (String) actionDownloadCompleted();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String uriColumn = (String) uriColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String entityColumn = (String) entityColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String descriptionColumn = (String) descriptionColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String dataColumn = (String) dataColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String mimetypeColumn = (String) mimetypeColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String destinationColumn = (String) destinationColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String visibilityColumn = (String) visibilityColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String notificationPackageColumn = (String) notificationPackageColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String notificationClassColumn = (String) notificationClassColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String refererColumn = (String) refererColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String titleColumn = (String) titleColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String hintColumn = (String) hintColumn();

    /**
     * The (Integer) cast unboxes into int. For example, if neither t() nor o() holds,
     * DownloadsNativeOplusCompat.flagValueFour() returns Integer 4, which becomes 4 here;
     * flagValueOne likewise becomes 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int flagValueFour = (Integer) flagValueFour();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int flagValueOne = (Integer) flagValueOne();

    /**
     * Delegates to Downloads.Impl.isStatusCompleted only when VersionUtils.r() holds. The check
     * runs on each call, unlike the fields, which are fixed at class load.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isStatusCompleted(int status) throws UnSupportedApiVersionException {
        if (VersionUtils.r()) {
            return Downloads.Impl.isStatusCompleted(status);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    /**
     * Same gate as isStatusCompleted, asking Downloads.Impl whether the status counts as success.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isStatusSuccess(int status) throws UnSupportedApiVersionException {
        if (VersionUtils.r()) {
            return Downloads.Impl.isStatusSuccess(status);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

}
