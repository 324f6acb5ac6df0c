/*
 * Builds an implicit intent from a URL with a fixed action and MIME type, limited to the package
 * returned by PackageHelper.getInstalledPackageName. It then asks the package manager to resolve
 * the intent and starts the first match by explicit component, either as an activity or as a
 * service. Both launch methods return true only when at least one component resolved, and false
 * otherwise.
 */
package com.fenrenia.oaps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import java.util.List;

class IntentLauncher {
    /**
     * An Activity caller gets startActivityForResult with request code 1000, so the result comes
     * back to that activity; any other Context uses startActivity, which is why
     * FLAG_ACTIVITY_NEW_TASK is set.
     */
    public static boolean launchActivity(Context context, String url) {
        Intent i = new Intent();
        i.setAction(StringCodec.d("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When neither candidate package is installed this receives null, which leaves resolution
        // without a package restriction.
        i.setPackage(PackageHelper.getInstalledPackageName(context));
        i.setDataAndType(Uri.parse(url), StringCodec.d("b3Bwby9sYXVuY2g="));
        List<ResolveInfo> l = context.getPackageManager().queryIntentActivities(i, 32);
        if (l != null && l.size() > 0) {
            // Only the first resolved entry is used, in the order the package manager returned.
            ActivityInfo info = l.get(0).activityInfo;
            ComponentName componentName = new
                    ComponentName(info.packageName, info.name);
            // The copy keeps action, flags, data, type and package, and the explicit component is
            // added on top.
            Intent intent = new Intent(i);
            intent.setComponent(componentName);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1000);
            } else {
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * A null reference counts as empty here, the same as "".
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Resolves the same intent as launchActivity, but against services and without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static boolean launchService(Context context, String url) {
        Intent i = new Intent();
        i.setAction(StringCodec.d("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        i.setPackage(PackageHelper.getInstalledPackageName(context));
        i.setDataAndType(Uri.parse(url), StringCodec.d("b3Bwby9sYXVuY2g="));
        List<ResolveInfo> l = context.getPackageManager().queryIntentServices(i, 32);
        if (l != null && l.size() > 0) {
            ServiceInfo info = l.get(0).serviceInfo;
            ComponentName componentName = new
                    ComponentName(info.packageName, info.name);
            Intent intent = new Intent(i);
            intent.setComponent(componentName);
            context.startService(intent);
            return true;
        }
        return false;
    }
}
