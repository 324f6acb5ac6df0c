/*
 * Storage backend for SDK 18 through 22, with two modes chosen once in the constructor by whether
 * the configuration file exists. With the file, the internal, external and USB paths come from its
 * XML, and each query only re-sorts, by removability, the volumes whose paths equal the configured
 * internal or external path. Without the file, each query rebuilds all paths from the
 * StorageManager volume list and classifies removable volumes by name. Every query except
 * hasOverlappingPaths calls updateVolumes first, and this backend never calls
 * notifyEnvironmentChanged.
 */
package com.heytap.environment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class OpUsbEnvironment18_22 extends IEnvironment {
    private boolean swapEnabled = false;
    private boolean hotplugEnabled = false;
    private boolean hasConfigFile = false;
    private String internalSdPath = null;
    private String externalSdPath = null;
    /**
     * Null until the first query when there is no configuration file; with the file, it is created
     * before parsing and filled from its otgpath entries.
     */
    private List<String> otgPaths = null;
    private StorageManager storageManager;

    OpUsbEnvironment18_22() {
        loadConfig();
    }

    /**
     * Uses exact string comparison, so a volume path that differs from a configured one only by a
     * trailing slash is not matched.
     */
    private boolean isStoragePath(String path) {
        return (path.equals(internalSdPath) || path.equals(externalSdPath));
    }

    private void loadConfig() {

        File config = new File(EnviromentConstant.CONFIG_PATH);
        if (!config.exists()) {
            hasConfigFile = false;
            return;
        }
        hasConfigFile = true;
        // Created before the file is opened, so a read or parse failure still leaves an empty,
        // non-null USB list.
        otgPaths = new ArrayList<String>();

        FileReader permReader;
        try {
            permReader = new FileReader(config);
        } catch (FileNotFoundException e) {
            Log.w(TAG, "Couldn't find or open apk_usbsd file " + config);
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(permReader);

            int type;
            // Each loop pass handles the current event and then advances. For a recognized tag,
            // the inner next() steps onto its text node before getText, and the outer next() then
            // moves past it.
            while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("swap")) {
                        parser.next();
                        String flag = parser.getText();
                        // A flag counts as set for "true" or "yes" in any case, or exactly "1";
                        // any other text, including none, leaves it false.
                        if ("true".equalsIgnoreCase(flag) || "yes".equalsIgnoreCase(flag) ||
                                "1".equals(flag)) {
                            swapEnabled = true;
                        }
                    } else if (parser.getName().equals("hotplug")) {
                        parser.next();
                        String flag = parser.getText();
                        if ("true".equalsIgnoreCase(flag) || "yes".equalsIgnoreCase(flag) ||
                                "1".equals(flag)) {
                            hotplugEnabled = true;
                        }
                    } else if (parser.getName().equals("internalsd")) {
                        parser.next();
                        internalSdPath = parser.getText();
                    } else if (parser.getName().equals("externalsd")) {
                        parser.next();
                        externalSdPath = parser.getText();
                    } else if (parser.getName().equals("otgpath")) {
                        parser.next();
                        // Each otgpath element adds one entry in document order, duplicates
                        // included.
                        otgPaths.add(parser.getText());
                    }
                }
                parser.next();
            }
        } catch (Throwable e) {
            // A parse error keeps whatever values were read before it.
            Log.w(TAG, "Got exception parsing permissions.", e);
        } finally {
            try {
                permReader.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Config mode re-derives the internal and external paths only from volumes whose path already
     * equals one of them, so it can swap their roles by removability but never picks up new paths;
     * USB paths stay as loaded.
     */
    private void updateVolumes(Context context) {
        if (hasConfigFile) {
            if (storageManager == null) {
                storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            }
            StorageVolume[] volumeArray = ReflectImpl.getVolumeList(storageManager);
            if (volumeArray == null) {
                return;
            }
            List<StorageVolume> volumeList = Arrays.asList(volumeArray);
            // Filtering into a separate list first means the re-assignment below cannot change
            // which volumes isStoragePath accepted.
            List<StorageVolume> didVolumeList = new ArrayList<StorageVolume>();
            for (StorageVolume v : volumeList) {
                if (isStoragePath(ReflectImpl.getPath(v))) {
                    didVolumeList.add(v);
                }
            }

            for (StorageVolume v : didVolumeList) {
                if (ReflectImpl.isRemovable(v)) {
                    externalSdPath = ReflectImpl.getPath(v);
                } else {
                    internalSdPath = ReflectImpl.getPath(v);
                }
            }
        } else {
            if (storageManager == null) {
                storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            }
            StorageVolume[] volumes;
                    volumes = ReflectImpl.getVolumeList(storageManager);
            if (volumes == null) {
                return;
            }
            if (DEBUG_LOG) {
                Log.d(TAG, "the length of volumes[] is: " + volumes.length);
            }

            // All three results are reset before each scan, so volumes that have disappeared are
            // dropped.
            if (otgPaths == null) {
                otgPaths = new ArrayList<String>();
            } else {
                otgPaths.clear();
            }
            internalSdPath = null;
            externalSdPath = null;
            for (StorageVolume v : volumes) {
                String path = ReflectImpl.getPath(v);
                if (null == path) {
                    continue;
                }

                if (ReflectImpl.isRemovable(v)) {
                    // A removable volume counts as the SD card only when "sdcard" appears after
                    // the first character, ignoring case. "/storage/sdcard1" matches at index 9,
                    // while "/storage/usbotg" goes to the USB list.
                    if (path.toLowerCase().indexOf("sdcard") > 0) {
                        externalSdPath = path;
                    } else {
                        otgPaths.add(path);
                    }
                } else {
                    internalSdPath = path;
                }

            }

            // Without a fixed volume, the card is promoted to internal storage; for example, a
            // sole removable "/storage/sdcard1" becomes internalSdPath and externalSdPath ends up
            // null.
            if (internalSdPath == null) {
                internalSdPath = externalSdPath;
                externalSdPath = null;
            }
        }
    }

    @Override
    public File getExternalSdFile(Context context) {
        updateVolumes(context);
        if (externalSdPath == null) {
            return null;
        } else {
            return new File(externalSdPath);
        }
    }

    @Override
    public String getExternalSdPath(Context context) {
        updateVolumes(context);
        return externalSdPath;
    }

    @Override
    public String getExternalSdState(Context context) {
        updateVolumes(context);
        return externalSdPath == null ? null : ReflectImpl.getVolumeState(storageManager, externalSdPath);
    }

    @Override
    public File getInternalSdFile(Context context) {
        updateVolumes(context);
        return internalSdPath == null ? null : new File(internalSdPath);
    }

    @Override
    public String getInternalSdPath(Context context) {
        updateVolumes(context);
        return internalSdPath;
    }

    @Override
    public String getInternalSdState(Context context) {
        updateVolumes(context);
        return internalSdPath == null ? null : ReflectImpl.getVolumeState(storageManager, internalSdPath);
    }

    @Override
    public List<String> getUsbPaths(Context context) {
        updateVolumes(context);
        // Wraps the live field, so a caller sees later scans through the same view but cannot
        // modify it.
        return otgPaths == null ? null : Collections.unmodifiableList(otgPaths);
    }

    @Override
    public boolean isExternalSdMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(getExternalSdState(context));
    }

    @Override
    public boolean isExternalSdRemoved(Context context) {
        updateVolumes(context);
        if (externalSdPath == null) {
            return true;
        }
        String state = ReflectImpl.getVolumeState(storageManager, externalSdPath);
        if (DEBUG_LOG) {
            Log.i(TAG, "the state of volume is: " + state);
        }
        return Environment.MEDIA_REMOVED.equals(state);
    }

    @Override
    public boolean isInternalSdMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(getInternalSdState(context));
    }

    /**
     * True when one path is a prefix of the other, e.g. "/storage/sdcard0" and
     * "/storage/sdcard0/ext".
     */
    public boolean hasOverlappingPaths() {
        // Reads the cached paths without rescanning, so the result reflects whichever query ran
        // last.
        if ((null != internalSdPath) && (null != externalSdPath) &&
                (internalSdPath.startsWith(externalSdPath) ||
                        externalSdPath.startsWith(internalSdPath))) {
            return true;
        }

        return false;
    }
}
