/*
 * Storage backend for SDK levels below 18. Every internal or external query first rescans the
 * StorageManager volume list and sorts volumes by removability into one internal and one external
 * path. The paths live in static fields, so all instances see the latest scan. It reports no USB
 * paths and never calls notifyEnvironmentChanged, so registered listeners are not called on these
 * devices.
 */
package com.heytap.environment;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import java.io.File;
import java.util.List;

// Used below API 18
class OpEnvironment17 extends IEnvironment {
    /**
     * Static and only ever overwritten, so a value from an earlier scan persists if a later scan
     * returns early on a missing StorageManager or volume list.
     */
    private static String internalVolumePath;
    private static String externalVolumePath;

    private static void refreshVolumes(Context context) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) {
            return;
        }

        StorageVolume[] volumes;
           volumes = ReflectImpl.getVolumeList(sm);
        if (volumes == null) {
            return;
        }

        if (DEBUG_LOG) {
            Log.i(TAG, "the length of volumes[] is: " + volumes.length +
                    " ,expected is 1 or 2 !");
        }
        // Each removable volume overwrites the external path and each fixed one overwrites the
        // internal path, so when there are several of a kind the last in the array wins.
        for (StorageVolume v : volumes) {
            if (ReflectImpl.isRemovable(v)) {
                externalVolumePath = ReflectImpl.getPath(v);
            } else {
                internalVolumePath = ReflectImpl.getPath(v);
            }
        }
    }

    @Override
    public File getExternalSdFile(Context context) {
        String sdPath = getExternalSdPath(context);
        if (sdPath == null) {
            return null;
        } else {
            return new File(sdPath);
        }
    }

    @Override
    public String getExternalSdPath(Context context) {
        refreshVolumes(context);
        return externalVolumePath;
    }

    @Override
    public String getExternalSdState(Context context) {
        refreshVolumes(context);
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // No external volume gives a null state, while the internal counterpart below returns an
        // empty string; both make the mounted checks false.
        if (externalVolumePath == null) {
            return null;
        }
        return ReflectImpl.getVolumeState(sm, externalVolumePath);
    }

    @Override
    public File getInternalSdFile(Context context) {
        String sdPath = getInternalSdPath(context);
        if (sdPath == null) {
            return null;
        } else {
            return new File(sdPath);
        }
    }

    @Override
    public String getInternalSdPath(Context context) {
        refreshVolumes(context);
        return internalVolumePath;
    }

    @Override
    public String getInternalSdState(Context context) {
        refreshVolumes(context);
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        return internalVolumePath == null ? "" : ReflectImpl.getVolumeState(sm, internalVolumePath);
    }

    @Override
    public boolean isExternalSdMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(getExternalSdState(context));
    }

    @Override
    public boolean isExternalSdRemoved(Context context) {
        refreshVolumes(context);
        // A device with no removable volume reports the card as removed.
        if (externalVolumePath == null) {
            return true;
        }
        String state = ReflectImpl.getVolumeState(
                (StorageManager) context.getSystemService(Context.STORAGE_SERVICE),
                externalVolumePath);
        return Environment.MEDIA_REMOVED.equals(state);
    }

    @Override
    public boolean isInternalSdMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(getInternalSdState(context));
    }

    @Override
    public List<String> getUsbPaths(Context context) {
        // There is no USB support at this level; OpEnvironment.isUsbPath treats the null as no
        // match.
        return null;
    }
}
