/*
 * Wraps one storage volume object and exposes its path, id, filesystem UUID and SD-card flag
 * across platform levels. The package-private constructor stores the object either as a typed
 * VolumeInfo or as an untyped wrapper. It chooses using the same VersionUtils.t() check that every
 * accessor tests first, so the field each branch reads is the one that was set. Each path, id,
 * UUID and SD accessor then tries VersionUtils.t(), o() and r() in that order and takes the first
 * match. When none holds, it throws UnSupportedApiVersionException.
 */
package com.oplus.compat.os.storage;

import android.os.Build;
import android.os.storage.DiskInfo;
import android.os.storage.VolumeInfo;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.os.storage.VolumeInfoWrapper;

import java.io.File;

public class VolumeInfoNative {
    /**
     * Holds the volume when VersionUtils.t() was false at construction; it is cast to one of two
     * wrapper types depending on which branch reads it.
     */
    private Object wrapper;

    /**
     * Each fetch helper forwards to VolumeInfoNativeOplusCompat, which casts to a different
     * VolumeInfoWrapper type than the o() branch uses, and returns Object for the caller to cast.
     */
    @OplusCompatibleMethod
    private static Object fetchStringPath(Object volumeWrapper) {
        return VolumeInfoNativeOplusCompat.getStringPath(volumeWrapper);
    }

    @OplusCompatibleMethod
    private static Object fetchPath(Object volumeWrapper) {
        return VolumeInfoNativeOplusCompat.getPath(volumeWrapper);
    }

    @OplusCompatibleMethod
    private static Object fetchIsSd(Object volumeWrapper) {
        return VolumeInfoNativeOplusCompat.isSd(volumeWrapper);
    }

    @OplusCompatibleMethod
    private static Object fetchId(Object volumeWrapper) {
        return VolumeInfoNativeOplusCompat.getId(volumeWrapper);
    }

    @OplusCompatibleMethod
    private static Object fetchFsUuid(Object volumeWrapper) {
        return VolumeInfoNativeOplusCompat.getFsUuid(volumeWrapper);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getStringPath() throws UnSupportedApiVersionException {
        if (VersionUtils.t()) {
            return volumeInfo.path;
        } else if (VersionUtils.o()) {
            return ((VolumeInfoWrapper) wrapper).getStringPath();
        } else if (VersionUtils.r()) {
            return (String) fetchStringPath(wrapper);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public File getPath() throws UnSupportedApiVersionException {
        if (VersionUtils.t()) {
            return volumeInfo.getPath();
        } else if (VersionUtils.o()) {
            return ((VolumeInfoWrapper) wrapper).getPath();
        } else if (VersionUtils.r()) {
            return (File) fetchPath(wrapper);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    /**
     * Under t(), a volume without a disk reports false rather than failing; under r(), the boxed
     * Object result is cast and unboxed to boolean.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean isSd() throws UnSupportedApiVersionException {
        if (VersionUtils.t()) {
            DiskInfo disk = volumeInfo.getDisk();
            return disk != null && disk.isSd();
        } else if (VersionUtils.o()) {
            return ((VolumeInfoWrapper) wrapper).isSd();
        } else if (VersionUtils.r()) {
            return (boolean) fetchIsSd(wrapper);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getId() throws UnSupportedApiVersionException {
        if (VersionUtils.t()) {
            return volumeInfo.getId();
        } else if (VersionUtils.o()) {
            return ((VolumeInfoWrapper) wrapper).getId();
        } else if (VersionUtils.r()) {
            return (String) fetchId(wrapper);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getFsUuid() throws UnSupportedApiVersionException {
        if (VersionUtils.t()) {
            return volumeInfo.getFsUuid();
        } else if (VersionUtils.o()) {
            return ((VolumeInfoWrapper) wrapper).getFsUuid();
        } else if (VersionUtils.r()) {
            return (String) fetchFsUuid(wrapper);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    /**
     * Its fallback test is VersionUtils.f() rather than o() or r(), and it returns the raw wrapper
     * without casting it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Object getInfo() throws UnSupportedApiVersionException {
        if (VersionUtils.t()) {
            return volumeInfo;
        } else if (VersionUtils.f()) {
            return wrapper;
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    private VolumeInfo volumeInfo;

    private VolumeInfoNative() {
    }

    /**
     * Package callers pass either a VolumeInfo or a wrapper; under t() an argument that is not a
     * VolumeInfo fails here with ClassCastException.
     */
    VolumeInfoNative(Object volume) {
        if (VersionUtils.t()) {
            volumeInfo = (VolumeInfo) volume;
        } else {
            wrapper = volume;
        }
    }
}
