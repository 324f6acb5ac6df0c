/*
 * Reads a URI's notify_observer query flag to decide on change notifications; a null URI means no.
 */
package com.heytap.browser.jsapi.permission.db;

import android.net.Uri;

public class DbSchema {
    public static final String NOTIFY_PARAM = "notify_observer";

    public static boolean shouldNotify(Uri uri, boolean def) {
        return (uri != null) && uri.getBooleanQueryParameter(NOTIFY_PARAM, def);
    }
}
