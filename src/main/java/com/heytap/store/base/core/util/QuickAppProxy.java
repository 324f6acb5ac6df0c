package com.heytap.store.base.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.store.platform.tools.ContextGetterUtils;

/**
 * Quick apps ("hap://" links) run in the system's instant platform app. This proxy tells whether
 * that platform is installed and which version it is, and opens quick-app links in it.
 */
public class QuickAppProxy {

    /** Package of the instant (quick app) platform. */
    public static final String INSTANT_PLATFORM_PACKAGE = "com.nearme.instant.platform";

    private static final QuickAppProxy INSTANCE = new QuickAppProxy();

    private volatile long platformVersion = -1L;

    private QuickAppProxy() {
    }

    public static QuickAppProxy getInstance() {
        return INSTANCE;
    }

    /** Reads the platform's version now (it is read lazily otherwise). */
    public void initInstant() {
        platformVersion = readPlatformVersion();
    }

    private long readPlatformVersion() {
        try {
            Context context = ContextGetterUtils.INSTANCE.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(INSTANT_PLATFORM_PACKAGE, 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        } catch (Exception e) {
            // No application context yet.
            return 0L;
        }
    }

    private long version() {
        if (platformVersion < 0) {
            platformVersion = readPlatformVersion();
        }
        return platformVersion;
    }

    public boolean isInstantPlatformInstalled() {
        return version() > 0;
    }

    /** The platform is there to open quick apps. */
    public boolean isQuickAppAvailable() {
        return isInstantPlatformInstalled();
    }

    /** The platform is there and reports a version to compare links against. */
    public boolean isQuickAppSupported() {
        return isInstantPlatformInstalled();
    }

    /** Quick-app links can be shown as they are (the platform is installed). */
    public boolean isQuickAppMode() {
        return isInstantPlatformInstalled();
    }

    /** Version code of the platform as text ("0" when it is not installed). */
    public String getPlatformVersion() {
        return String.valueOf(Math.max(0L, version()));
    }

    public String getInstantVersion() {
        return getPlatformVersion();
    }

    /** Opens a quick-app link in the platform; false when it can't. */
    public boolean start(String link) {
        if (TextUtils.isEmpty(link) || !isInstantPlatformInstalled()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextGetterUtils.INSTANCE.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public boolean openQuickApp(String url) {
        return start(url);
    }
}
