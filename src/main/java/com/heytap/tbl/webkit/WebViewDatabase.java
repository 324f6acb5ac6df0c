/*
 * Lazily wraps the platform WebViewDatabase in one shared WebViewDatabaseWrapper; later calls
 * reuse it and ignore their context.
 */
package com.heytap.tbl.webkit;

import android.content.Context;

import com.heytap.tbl.wrapper.WebViewDatabaseWrapper;

public abstract class WebViewDatabase extends android.webkit.WebViewDatabase {
    private static WebViewDatabase instance;

    public static WebViewDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = new WebViewDatabaseWrapper(android.webkit.WebViewDatabase.getInstance(context));
        }
        return instance;
    }

}
