/*
 * Parses a jump URL as an intent URI and starts the activity it resolves to. The component and
 * selector are cleared and the browsable category is added, so only browsable activities matched
 * by action, data and categories can be reached, and nothing starts unless one resolves.
 */
package com.jalrovik.webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nearme.common.util.AppUtil;

import java.net.URISyntaxException;

/**
 * tmp router to start native page
 */

public class TmpRouter {

    public static void startActivity(Context context, String jumpUrl, int requestCode) {
        try {
            Intent intent = Intent.parseUri(jumpUrl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // If no activity resolves, the method returns without any error or callback.
            if (intent.resolveActivityInfo(AppUtil.getAppContext().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
                if (!(context instanceof Activity)) {
                    // A non-Activity context has no task to join, so NEW_TASK is needed;
                    // requestCode is unused on this path and flags parsed from the URI are
                    // replaced.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            }
        } catch (URISyntaxException e) {
            // A malformed URI is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

}
