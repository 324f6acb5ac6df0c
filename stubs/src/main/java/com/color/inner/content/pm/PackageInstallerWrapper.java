// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): swaps the binder
// behind a PackageInstaller or session, which only that ROM allows; here nothing is swapped and no inner object is given.
package com.color.inner.content.pm;

import android.content.pm.PackageInstaller;
import android.os.IBinder;

public class PackageInstallerWrapper {

    public static void setPackageInstaller(PackageInstaller packageInstaller, IBinder binder) {
    }

    public static Object getPackageInstaller(PackageInstaller packageInstaller) {
        return null;
    }

    public static class SessionWrapper {

        public static void setSession(PackageInstaller.Session session, IBinder binder) {
        }

        public static Object getSession(PackageInstaller.Session session) {
            return null;
        }
    }
}
