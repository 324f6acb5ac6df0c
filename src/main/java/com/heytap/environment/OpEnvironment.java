package com.heytap.environment;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.List;

public class OpEnvironment {

    /**
     * Set once in the static initializer and shared by all callers, so listener registrations and
     * queries go to the same backend instance.
     */
    private static IEnvironment sEnvironment;

    public static final  int TYPE_UNKNOWN = -1;
    public static final  int TYPE_INTERNAL = 1;
    public static final  int TYPE_EXTERNAL = 2;
    public static final  int TYPE_USB = 3;

    public static final  String STATE_UNKNOWN = "unknown";
    public static final  String STATE_REMOVED = "removed";
    public static final  String STATE_UNMOUNTED = "unmounted";
    public static final  String STATE_CHECKING = "checking";
    public static final  String STATE_NOFS = "nofs";
    public static final  String STATE_MOUNTED = "mounted";
    public static final  String STATE_MOUNTED_RO = "mounted_ro";
    public static final  String STATE_SHARED = "shared";
    public static final  String STATE_BAD_REMOVAL = "bad_removal";
    public static final  String STATE_UNMOUNTABLE = "unmountable";
    public static final  String STATE_EJECTING = "ejecting";

    static {
        // The three branches together cover every SDK level (below 18, 18 through 22, and 23
        // onward), so sEnvironment is never left null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sEnvironment = new OpEnvironment17();
        } else if (Build.VERSION.SDK_INT <= 22) {
            sEnvironment = new OpUsbEnvironment18_22();
        } else if (Build.VERSION.SDK_INT > 22) {
            sEnvironment = new OpUsbEnvironment23();
        }
    }

    public static void enableDebug() {
        IEnvironment.DEBUG_LOG = true;
    }

    public static File getExternalSdFile(Context context) {
        return sEnvironment.getExternalSdFile(context);
    }

    public static String getExternalSdPath(Context context) {
        return sEnvironment.getExternalSdPath(context);
    }

    public static String getExternalSdState(Context context) {
        return sEnvironment.getExternalSdState(context);
    }

    public static File getInternalSdFile(Context context) {
        return sEnvironment.getInternalSdFile(context);
    }

    public static String getInternalSdPath(Context context) {
        return sEnvironment.getInternalSdPath(context);
    }

    public static String getInternalSdState(Context context) {
        return sEnvironment.getInternalSdState(context);
    }

    public static List<String> getUsbPaths(Context context) {
        return sEnvironment.getUsbPaths(context);
    }

    /**
     * Order matters: internal is tested first, then external, then the USB list, and the first
     * match decides. A null or empty path is TYPE_UNKNOWN without querying the backend.
     */
    public static int getStorageType(Context context, String path) {
        if (path == null || path.length() == 0) {
            return TYPE_UNKNOWN;
        }
        if (path.startsWith("file://")) {
            path = path.replaceFirst("file://", "");
        }
        String pathStr = getInternalSdPath(context);
        String extPathStr = getExternalSdPath(context);
        boolean inExternal = extPathStr != null && path.startsWith(extPathStr);
        // An external root nested under the internal one wins when a path is under both. For
        // example, with internal "/storage/sdcard0" (16 chars) and external
        // "/storage/sdcard0/external_sd" (28 chars), the path "/storage/sdcard0/external_sd/a.jpg"
        // gives TYPE_EXTERNAL.
        if (pathStr != null && path.startsWith(pathStr)
                && !(inExternal && extPathStr.length() > pathStr.length())) {
            return TYPE_INTERNAL;
        }
        if (inExternal) {
            return TYPE_EXTERNAL;
        }
        if (isUsbPath(context, path)) {
            return TYPE_USB;
        }
        return TYPE_UNKNOWN;
    }

    public static boolean isExternalSdMounted(Context context) {
        return sEnvironment.isExternalSdMounted(context);
    }

    public static boolean isExternalSdRemoved(Context context) {
        return sEnvironment.isExternalSdRemoved(context);
    }

    public static boolean isInternalSdMounted(Context context) {
        return sEnvironment.isInternalSdMounted(context);
    }

    /**
     * Returns true as soon as any reported USB root prefixes the path; a backend that reports a
     * null USB list, such as the pre-18 one, always gives false.
     */
    public static boolean isUsbPath(Context context, String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        if (path.startsWith("file://")) {
            path = path.replaceFirst("file://", "");
        }
        List<String> otgPathList = sEnvironment.getUsbPaths(context);
        if (otgPathList == null) {
            return false;
        }
        for (String otgPath : otgPathList) {
            if (otgPath != null && path.startsWith(otgPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other queries, this reads the volume list and state straight from StorageManager,
     * so it covers any volume the system lists, not just the kinds the backend tracks.
     */
    public static boolean isMountedPath(Context context, String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        if (path.startsWith("file://")) {
            path = path.replaceFirst("file://", "");
        }
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            String[] volumePaths = ReflectImpl.getVolumePaths(sm);
            String volume = null;
            // check if 'path' is in a volume
            for (String volumePath : volumePaths) {
                // The state is queried for the longest volume root that prefixes the path, not
                // for the file path itself, so a card mounted beneath the internal root counts.
                if (volumePath != null && path.startsWith(volumePath)
                        && (volume == null || volumePath.length() > volume.length())) {
                    volume = volumePath;
                }
            }
            if (volume != null) {
                String state = ReflectImpl.getVolumeState(sm, volume);
                // Only the plain mounted state counts; a read-only mount gives false.
                return Environment.MEDIA_MOUNTED.equals(state);
            }
        } catch (Throwable e) {
            // Any failure while looking up volumes or their state is reported as mounted rather
            // than propagated.
            return true;
        }
        return false;
    }

    public static void registerListener(IEnvironmentListener listener) {
        sEnvironment.registerListener(listener);
    }

    public static void unregisterListener(IEnvironmentListener listener) {
        sEnvironment.unregisterListener(listener);
    }


}
