/*
 * Each subclass answers the history queries: the current entry, its index, an entry by index, and
 * the count.
 */
package com.heytap.tbl.webkit;

/**
 * A WebView's back/forward history.
 */
public abstract class WebBackForwardList {
    public abstract WebHistoryItem getCurrentItem();

    public abstract int getCurrentIndex();

    public abstract WebHistoryItem getItemAtIndex(int index);

    public abstract int getSize();
}
