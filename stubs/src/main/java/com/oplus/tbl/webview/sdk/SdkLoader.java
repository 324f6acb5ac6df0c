// Stand-in for the TBL web-view kernel SDK loader (not served by any registry): loads classes of the kernel apk.
package com.oplus.tbl.webview.sdk;

/**
 * Loads classes from the TBL kernel apk. No kernel apk is loaded here, so a kernel class is looked
 * up on the app's own class loader, where it is not found.
 */
public class SdkLoader {

    private SdkLoader() {
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className, false, SdkLoader.class.getClassLoader());
    }
}
