/*
 * Forwards the library's deprecated icon-database calls to a platform WebIconDatabase. These cover
 * opening and closing the store, requesting icons for page URLs with a platform IconListener,
 * retaining and releasing icons, and removing them all. Retain and release are separate
 * pass-through calls, so any pairing between them is tracked by the platform.
 */
package com.heytap.tbl.wrapper;

import android.content.ContentResolver;

import com.heytap.tbl.webkit.WebIconDatabase;

@Deprecated
public class WebIconDatabaseWrapper extends WebIconDatabase {
    private android.webkit.WebIconDatabase delegate;

    public WebIconDatabaseWrapper(android.webkit.WebIconDatabase webIconDatabase) {
        this.delegate = webIconDatabase;
    }

    /**
     * Not an override; only reachable through this class, and contentResolver, where and the
     * listener go to the platform unchanged.
     */
    public void bulkRequestIconForPageUrl(ContentResolver contentResolver, String where, android.webkit.WebIconDatabase.IconListener iconListener) {
        this.delegate.bulkRequestIconForPageUrl(contentResolver, where, iconListener);
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void open(String path) {
        this.delegate.open(path);
    }

    @Override
    public void releaseIconForPageUrl(String url) {
        this.delegate.releaseIconForPageUrl(url);
    }

    @Override
    public void removeAllIcons() {
        this.delegate.removeAllIcons();
    }

    @Override
    public void requestIconForPageUrl(String url, android.webkit.WebIconDatabase.IconListener iconListener) {
        // The icon is delivered later through the platform IconListener, not returned here.
        this.delegate.requestIconForPageUrl(url, iconListener);
    }

    @Override
    public void retainIconForPageUrl(String url) {
        this.delegate.retainIconForPageUrl(url);
    }
}
