// Stand-in for the NearMe internal-API SDK's com.nearme.internal.api.PackageManagerProxy (silent install through
// the system's hidden PackageManager.installPackage). Called members only.
package com.nearme.internal.api;

import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageManagerProxy {

    /**
     * A silent install needs the system-only INSTALL_PACKAGES permission, which no app has here: it is refused,
     * as the system refuses it, and the caller falls back to the manual install.
     */
    public static void installPackage(PackageManager packageManager, Uri packageUri, IPackageInstallObserver observer,
            int flags, String installerPackageName) {
        throw new SecurityException("Neither user nor current process has android.permission.INSTALL_PACKAGES.");
    }
}
