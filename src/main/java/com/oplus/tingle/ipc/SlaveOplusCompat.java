/*
 * Forwards each call unchanged to PackageInstallerWrapper or its SessionWrapper, either pairing a
 * PackageInstaller or Session with a SlaveBinder or reading a value for one back as Object.
 */
package com.oplus.tingle.ipc;

import android.content.pm.PackageInstaller;

import com.color.inner.content.pm.PackageInstallerWrapper;

public class SlaveOplusCompat {

    public static void setPackageInstaller(
            PackageInstaller securePackageInstaller, SlaveBinder binder) {
        PackageInstallerWrapper.setPackageInstaller(securePackageInstaller, binder);
    }

    /**
     * The result is whatever the wrapper returns, typed as Object, so callers must cast it.
     */
    public static Object getPackageInstaller(PackageInstaller original) {
        return PackageInstallerWrapper.getPackageInstaller(original);
    }

    public static void setSession(PackageInstaller.Session secureSession, SlaveBinder binder) {
        PackageInstallerWrapper.SessionWrapper.setSession(secureSession, binder);
    }

    public static Object getSession(PackageInstaller.Session original) {
        return PackageInstallerWrapper.SessionWrapper.getSession(original);
    }
}
