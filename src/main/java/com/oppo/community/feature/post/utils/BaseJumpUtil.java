package com.oppo.community.feature.post.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Jumps to system pages from post screens.
 */
public final class BaseJumpUtil {

    private BaseJumpUtil() {
    }

    /**
     * Opens the system settings page of this app (its permissions and storage).
     */
    public static void jumpToAppInfo(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no settings activity to answer: nothing to open
        }
    }
}
