/*
 * Exposes one platform history entry through the library's WebHistoryItem type. It forwards the
 * URL, original URL, title, favicon and the deprecated id, and clone throws instead of copying.
 */
package com.heytap.tbl.wrapper;

import android.graphics.Bitmap;

import com.heytap.tbl.webkit.WebHistoryItem;

public class WebHistoryItemWrapper extends WebHistoryItem {
    /**
     * Package-private, unlike the other wrappers' delegates, so classes in this package can read
     * the platform item directly.
     */
    android.webkit.WebHistoryItem delegate;

    public WebHistoryItemWrapper(android.webkit.WebHistoryItem webHistoryItem) {
        this.delegate = webHistoryItem;
    }

    @Override
    protected WebHistoryItem clone() {
        throw new RuntimeException("No Reach");
    }

    @Deprecated
    public int getId() {
        return this.delegate.getId();
    }

    @Override
    public Bitmap getFavicon() {
        return this.delegate.getFavicon();
    }

    @Override
    public String getOriginalUrl() {
        return this.delegate.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return this.delegate.getTitle();
    }

    @Override
    public String getUrl() {
        return this.delegate.getUrl();
    }
}
