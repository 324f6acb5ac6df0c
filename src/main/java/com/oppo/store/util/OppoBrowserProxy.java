/*
 * Opens a URI in the device browser through a lazily created shared instance, after rewriting the
 * "oppobrowser" token to the name of whichever browser package is installed.
 */
package com.oppo.store.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.oppo.store.ContextGetter;

public class OppoBrowserProxy {
    private static OppoBrowserProxy instance;

    /**
     * Double-checked locking creates the one instance on first use.
     */
    public static OppoBrowserProxy getInstance() {
        if (instance == null) {
            synchronized (OppoBrowserProxy.class) {
                if (instance == null) {
                    instance = new OppoBrowserProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "heytapbrowser" when the package com.heytap.browser is installed and "oppobrowser"
     * otherwise. Returns "" when no application context is available.
     */
    private String resolveBrowserName() {
        if (ContextGetter.getContext() == null) {
            return "";
        }
        PackageManager packageManager = ContextGetter.getContext().getPackageManager();
        PackageInfo packageInfo;
        boolean isExist = false;
        try {
            packageInfo = packageManager.getPackageInfo(
                    "com.heytap.browser", 0);
            isExist = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isExist ? "heytapbrowser" : "oppobrowser";
    }

    public void openUrlInBrowser(Activity activity, String strUri) {
        strUri = strUri.replace("oppobrowser", resolveBrowserName());
        Uri uri = Uri.parse(strUri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any launch failure is printed and swallowed, so the caller gets no signal.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
