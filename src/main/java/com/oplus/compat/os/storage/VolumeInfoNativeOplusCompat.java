/*
 * Static helpers that cast their argument to the com.color.inner VolumeInfoWrapper, call the
 * matching getter and return the result as Object, boxing the boolean from isSd. The r() branch of
 * VolumeInfoNative reaches them through its fetch helpers and casts the results back.
 */
package com.oplus.compat.os.storage;

import com.color.inner.os.storage.VolumeInfoWrapper;

public class VolumeInfoNativeOplusCompat {
    public VolumeInfoNativeOplusCompat() {
    }

    public static Object getStringPath(Object volumeWrapper) {
        return ((VolumeInfoWrapper) volumeWrapper).getStringPath();
    }

    public static Object getPath(Object volumeWrapper) {
        return ((VolumeInfoWrapper) volumeWrapper).getPath();
    }

    public static Object isSd(Object volumeWrapper) {
        return ((VolumeInfoWrapper) volumeWrapper).isSd();
    }

    public static Object getId(Object volumeWrapper) {
        return ((VolumeInfoWrapper) volumeWrapper).getId();
    }

    public static Object getFsUuid(Object volumeWrapper) {
        return ((VolumeInfoWrapper) volumeWrapper).getFsUuid();
    }
}
