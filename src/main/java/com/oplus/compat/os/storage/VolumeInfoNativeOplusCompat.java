package com.oplus.compat.os.storage;

import com.color.inner.os.storage.VolumeInfoWrapper;

/**
 * Casts each argument to the VolumeInfoWrapper imported here; any other type throws
 * ClassCastException. Every result, the boolean from isSd included, is boxed into Object.
 */
public class VolumeInfoNativeOplusCompat {
    public VolumeInfoNativeOplusCompat() {
    }

    public static Object getStringPath(Object obj) {
        return ((VolumeInfoWrapper) obj).getStringPath();
    }

    public static Object getPath(Object obj) {
        return ((VolumeInfoWrapper) obj).getPath();
    }

    public static Object isSd(Object obj) {
        return ((VolumeInfoWrapper) obj).isSd();
    }

    public static Object getId(Object obj) {
        return ((VolumeInfoWrapper) obj).getId();
    }

    public static Object getFsUuid(Object obj) {
        return ((VolumeInfoWrapper) obj).getFsUuid();
    }
}
