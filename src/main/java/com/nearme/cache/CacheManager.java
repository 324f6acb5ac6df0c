package com.nearme.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.nearme.IComponent;
import com.nearme.common.util.AppUtil;

/**
 * Default implementation of {@link ICacheManagerInner}.
 *
 */
public final class CacheManager extends CacheManagerInner implements IComponent, ICacheManagerInner {

    /**
     * If {@link ActivityManager#isLowRamDevice()} return false,
     * then this device considered high memory, otherwise considered low memory.
     *
     * @return true if the device is considered low on memory, false otherwise.
     */
    private static boolean isLowMemoryDevice() {
        // A null ActivityManager counts as low memory. From KitKat on, the system flag decides.
        // Honeycomb to Jelly Bean count as not low, and older releases count as low.
        ActivityManager activityManager = (ActivityManager) AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return activityManager.isLowRamDevice();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }
        return true;
    }

    @Override
    public void trimMemory(int level) {
        super.trimMemory(level);
    }

    @Override
    public void tryRelease() {
        super.tryRelease();
    }

    @Override
    public String getComponentName() {
        // Name under which this component is identified.
        return "cache";
    }
}
