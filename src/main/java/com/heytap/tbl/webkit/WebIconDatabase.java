/*
 * Exposes the platform favicon database as the package type, converting it once and caching the
 * result in a static field.
 */
package com.heytap.tbl.webkit;

/**
 * Manages the storage of Favicons for WebView.
 */
@Deprecated
public abstract class WebIconDatabase extends android.webkit.WebIconDatabase {

    private static WebIconDatabase instance;

    public static WebIconDatabase getSharedInstance() {
        if (instance == null) {
            instance = TypeConversionUtils.toWebIconDatabase(android.webkit.WebIconDatabase.getInstance());
        }
        return instance;
    }
}
