/*
 * Storage backend for SDK 23 onward. The first query scans the platform VolumeInfo list once and
 * then subscribes to volume changes; after that, getters return cached paths that callbacks keep
 * current. The internal path is the emulated volume root plus the user id, the external path comes
 * from SD disks and the USB paths come from USB disks. Changes arrive through either a broadcast
 * receiver, which rescans on mount or unmount, or a StorageEventListener, which edits the cached
 * values in place, after which registered listeners are notified. Volume states are read through
 * ReflectImpl on each state query.
 */
package com.heytap.environment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.storage.DiskInfo;
import android.os.storage.IStorageManager;
import android.os.storage.StorageEventListener;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//use for android M and later
@TargetApi(Build.VERSION_CODES.M)
class OpUsbEnvironment23 extends IEnvironment {
    private StorageManager storageManager;
    private final String emulatedPath = "/storage/emulated/0";
    /**
     * Set before the first scan runs, so the scan and the change subscription happen at most once
     * per instance, even if that scan fails.
     */
    private boolean volumesInitialized = false;
    /**
     * Used until a scan finds an emulated volume with a path; it is only ever replaced by a
     * non-null value, so it is never null.
     */
    private String internalSdPath = emulatedPath;
    private String externalSdPath = null;
    private List<String> otgPaths = new ArrayList<String>();

    /**
     * Held by the broadcast receiver around its rescan; the storage listener and the getters do
     * not take it.
     */
    private final Object lock = new Object();

    private BroadcastReceiver volumeStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (lock) {
                String action = intent.getAction();
                // A missing state extra becomes -1, which matches neither tested state, so such a
                // broadcast only notifies listeners.
                int state =
                        intent.getIntExtra("android.os.storage.extra.VOLUME_STATE", -1);
                String id = intent.getStringExtra("android.os.storage.extra.VOLUME_ID");
                if (DEBUG_LOG) {
                    Log.d(TAG, String.format("onReceive: action: %s, state: %d, id: %s", action,
                            state, id));
                }

                if (state == VolumeInfo.STATE_MOUNTED || state == VolumeInfo.STATE_UNMOUNTED) {
                    updateVolumes();
                }
            }
            // Notification runs after the lock is released and on every broadcast, including ones
            // that did not trigger a rescan.
            notifyEnvironmentChanged();
        }
    };

    private StorageEventListener storageListener = new StorageEventListener() {

        @Override
        public void onVolumeStateChanged(VolumeInfo vol, int oldState, int newState) {
            // Volumes without a backing disk are ignored, so this listener never changes the
            // internal path.
            DiskInfo disk = vol.getDisk();
            if (disk == null) {
                return;
            }
            String volPath = vol.path;

            // Only transitions into or out of the mounted state change the cache; moves between
            // other states still notify listeners.
            if (oldState != VolumeInfo.STATE_MOUNTED && newState == VolumeInfo.STATE_MOUNTED) {
                if (disk.isSd() && (volPath != null)) {
                    externalSdPath = volPath;
                    if (DEBUG_LOG) {
                        Log.d(TAG, String
                                .format("onVolumeStateChanged sd mount. " +
                                                "mExternalSdDir: %s, oldState: %s, newState: %s",
                                        externalSdPath, ReflectImpl.findConstantName(VolumeInfo.class,
                                                "STATE_",
                                                oldState),
                                        ReflectImpl.findConstantName(VolumeInfo.class,
                                                "STATE_",
                                                newState)));
                    }
                }
                // Duplicate USB roots are skipped, so a repeated mount event does not list a path
                // twice.
                if (disk.isUsb() && (volPath != null) && !otgPaths.contains(volPath)) {
                    otgPaths.add(volPath);
                    if (DEBUG_LOG) {
                        Log.d(TAG, String.format(
                                "onVolumeStateChanged otgPathList: %s, oldState: %s, newState: %s",
                                externalSdPath,
                                ReflectImpl.findConstantName(VolumeInfo.class,
                                        "STATE_",
                                        oldState), ReflectImpl.findConstantName(VolumeInfo.class,
                                        "STATE_",
                                        newState)));
                    }
                }
            } else if (newState != VolumeInfo.STATE_MOUNTED && oldState == VolumeInfo.STATE_MOUNTED) {
                // Any SD unmount clears the external path, because only one SD path is kept.
                if (disk.isSd()) {
                    externalSdPath = null;
                    if (DEBUG_LOG) {
                        Log.d(TAG, "onVolumeStateChanged: sd unmounted.");
                    }
                }
                if (disk.isUsb() && (volPath != null) && otgPaths.contains(volPath)) {
                    otgPaths.remove(volPath);
                    if (DEBUG_LOG) {
                        Log.d(TAG, "onVolumeStateChanged: otgPathList.remove=" + volPath);
                    }
                }
            }
            notifyEnvironmentChanged();
        }
    };

    /**
     * Rebuilds the external and USB paths from scratch. Up to SDK 25 the volumes come from the
     * mount service binder; later they come from StorageManager via ReflectImpl, using the manager
     * that ensureInitialized sets before its first scan.
     */
    private void updateVolumes() {
        // A RemoteException from the mount service ends the scan silently, keeping the values
        // reached so far.
        try {
            VolumeInfo[] volumes;
                    if (Build.VERSION.SDK_INT <= 25) {
                IStorageManager mountSvc = IStorageManager.Stub.asInterface(ServiceManager.getService("mount"));
                if (mountSvc == null) {
                    Log.e(TAG, "getVolumes: mMountService is null!!!");
                    return;
                }
                volumes = mountSvc.getVolumes(0);
            } else {
                List<VolumeInfo> volList = ReflectImpl.getVolumes(storageManager);
                // An empty or missing list keeps all previously cached values, including the
                // default internal path.
                if (volList == null || volList.isEmpty()) {
                    return;
                }
                int size = volList.size();
                volumes = volList.toArray(new VolumeInfo[size]);
            }
            // Cleared here, after the volume list is fetched, so an early return above leaves the
            // previous values intact.
            externalSdPath = null;
            otgPaths.clear();
            for (VolumeInfo volInfo : volumes) {
                String volPath = volInfo.path;
                int type = volInfo.type;
                if (type == VolumeInfo.TYPE_EMULATED) {
                    int userId = ReflectImpl.myUserId();
                    if (volPath != null) {
                        // Appends the current user id to the emulated volume root; for example,
                        // "/storage/emulated" and user 0 give "/storage/emulated/0".
                        internalSdPath = volPath.concat("/").concat(Integer.toString(userId));
                        if (DEBUG_LOG) {
                            Log.d(TAG, "getVolumes: mInternalSdDir" + internalSdPath);
                        }
                    }
                } else {
                    DiskInfo disk = volInfo.getDisk();
                    if (disk == null) {
                        continue;
                    }

                    //check sd card
                    if (disk.isSd() && volPath != null) {
                        // With several SD volumes, the last one listed wins.
                        externalSdPath = volPath;
                        if (DEBUG_LOG) {
                            Log.d(TAG, "getVolumes: mExternalSdDir=" + externalSdPath);
                        }
                    }

                    //check usb
                    if (disk.isUsb() && (volPath != null) && !otgPaths.contains(volPath)) {
                        otgPaths.add(volPath);
                        if (DEBUG_LOG) {
                            Log.d(TAG, "getVolumes: otgPathList.add=" + volPath);
                        }
                    }
                }
            }
        } catch (RemoteException rex) {
        }
    }

    /**
     * Lazily binds the StorageManager, then scans and subscribes on the first call only. The
     * receiver is chosen when the app holds WRITE_MEDIA_STORAGE and has an application context;
     * otherwise the storage listener is registered.
     */
    private void ensureInitialized(Context context) {
        if (storageManager == null) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        }
        if (volumesInitialized) {
            return;
        }
        volumesInitialized = true;
        updateVolumes();

        // Registering on the application context ties the receiver to the process rather than to
        // the caller's possibly short-lived context.
        Context appContext = context.getApplicationContext();
        boolean hasWrite_MEDIA_STORAGE = (PackageManager.PERMISSION_GRANTED ==
                context.checkSelfPermission("android.permission.WRITE_MEDIA_STORAGE"));
        if (DEBUG_LOG) {
            Log.d(TAG, String.format("update: hasPerm WRITE_MEDIA_STORAGE ? %b",
                    hasWrite_MEDIA_STORAGE));
        }
        if (appContext != null && hasWrite_MEDIA_STORAGE) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.os.storage.action.VOLUME_STATE_CHANGED");
            appContext.registerReceiver(volumeStateReceiver, filter);
            if (DEBUG_LOG) {
                Log.d(TAG, "update: registerReceiver mVolumeStateReceiver");
            }
        } else if (storageManager != null) {
            ReflectImpl.registerListener(storageManager, storageListener);
            if (DEBUG_LOG) {
                Log.d(TAG, "update: registerListener mStorageListener");
            }
        }
    }

    @Override
    public File getExternalSdFile(Context context) {
        ensureInitialized(context);
        if (externalSdPath == null) {
            return null;
        } else {
            return new File(externalSdPath);
        }
    }

    @Override
    public String getExternalSdPath(Context context) {
        ensureInitialized(context);
        return externalSdPath;
    }

    @Override
    public String getExternalSdState(Context context) {
        ensureInitialized(context);
        return externalSdPath == null ? null : ReflectImpl.getVolumeState(storageManager, externalSdPath);
    }

    @Override
    public File getInternalSdFile(Context context) {
        ensureInitialized(context);
        return internalSdPath == null ? null : new File(internalSdPath);
    }

    @Override
    public String getInternalSdPath(Context context) {
        ensureInitialized(context);
        return internalSdPath;
    }

    @Override
    public String getInternalSdState(Context context) {
        ensureInitialized(context);
        return internalSdPath == null ? null : ReflectImpl.getVolumeState(storageManager, internalSdPath);
    }

    @Override
    public List<String> getUsbPaths(Context context) {
        ensureInitialized(context);
        // otgPaths is created with the instance and is only cleared or edited, so callers always
        // get a non-null read-only view of the live list.
        return otgPaths == null ? null : Collections.unmodifiableList(otgPaths);
    }

    @Override
    public boolean isExternalSdMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(getExternalSdState(context));
    }

    @Override
    public boolean isExternalSdRemoved(Context context) {
        ensureInitialized(context);
        if (externalSdPath == null) {
            return true;
        }
        // Unlike the other backends, this state is logged even when debug logging is off.
        String state = ReflectImpl.getVolumeState(storageManager, externalSdPath);
        Log.i(TAG, "isExternalStorageRemoved: the state of volume is: " + state);
        return Environment.MEDIA_REMOVED.equals(state);
    }

    @Override
    public boolean isInternalSdMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(getInternalSdState(context));
    }
}
