package com.heytap.tbl.webkit;

import android.graphics.Bitmap;

/**
 * One entry of a WebView's back/forward history.
 */
public abstract class WebHistoryItem {
    public abstract int getId();

    public abstract String getUrl();

    public abstract String getOriginalUrl();

    public abstract String getTitle();

    public abstract Bitmap getFavicon();
}
