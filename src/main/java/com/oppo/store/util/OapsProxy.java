package com.oppo.store.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens "oaps:" links, the pages of the phone maker's app market, with the app that handles the
 * scheme. When no installed app handles it, nothing opens.
 */
public class OapsProxy {

    private static volatile OapsProxy instance;

    public static OapsProxy getInstance() {
        if (instance == null) {
            synchronized (OapsProxy.class) {
                if (instance == null) {
                    instance = new OapsProxy();
                }
            }
        }
        return instance;
    }

    /** Called once at start. Links open through the system, so there is nothing to set up. */
    public void init() {
    }

    /** Opens the market page of an "oaps:" link. */
    public void openOaps(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No app that handles the scheme: the link is dropped.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Same as {@link #openOaps(Context, String)}. */
    public void openOapsUrl(Context context, String url) {
        openOaps(context, url);
    }
}
