/*
 * Lists class names from the app's own installed APK: it opens the file as a DexFile and keeps the
 * entries whose names start with a given prefix.
 */
package com.jalrovik.webview.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import dalvik.system.DexFile;

public class ClassUtils {

    /**
     * Names of the classes in the app's dex that start with packageName; none where the dex can't be listed.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        String apk = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
        Set<String> names = new HashSet<>();
        DexFile dex = new DexFile(apk);
        try {
            for (Enumeration<String> entries = dex.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement();
                // This is a plain prefix test, so "com.a" also matches "com.ab.Foo".
                if (name.startsWith(packageName)) {
                    names.add(name);
                }
            }
        } catch (RuntimeException e) {
            Log.w("ClassUtils", "dex not listed: " + e);
        } finally {
            // Runs on every path, so the file is released even when listing fails.
            dex.close();
        }
        return names;
    }
}
