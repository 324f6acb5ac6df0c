/*
 * Presents the platform back/forward history through the library type. Indices and size are passed
 * through, and each returned history entry is wrapped in a new WebHistoryItemWrapper. clone throws
 * rather than copying the list.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.WebBackForwardList;
import com.heytap.tbl.webkit.WebHistoryItem;

public class WebBackForwardListWrapper extends WebBackForwardList {
    private android.webkit.WebBackForwardList delegate;

    public WebBackForwardListWrapper(android.webkit.WebBackForwardList webBackForwardList) {
        this.delegate = webBackForwardList;
    }

    @Override
    public int getCurrentIndex() {
        return this.delegate.getCurrentIndex();
    }

    @Override
    public int getSize() {
        return this.delegate.getSize();
    }

    @Override
    public WebHistoryItem getCurrentItem() {
        android.webkit.WebHistoryItem currentItem = this.delegate.getCurrentItem();
        // A null from the platform, meaning no current entry, stays null instead of becoming a
        // wrapper around nothing.
        if (currentItem == null) {
            return null;
        }
        return new WebHistoryItemWrapper(currentItem);
    }

    @Override
    public WebHistoryItem getItemAtIndex(int i) {
        // Range checking on i is left to the platform; a null entry is returned as null.
        android.webkit.WebHistoryItem itemAtIndex = this.delegate.getItemAtIndex(i);
        if (itemAtIndex == null) {
            return null;
        }
        return new WebHistoryItemWrapper(itemAtIndex);
    }

    @Override
    protected WebBackForwardList clone() {
        // Every call throws RuntimeException; copying the list is not supported through this
        // wrapper.
        throw new RuntimeException("No Reach");
    }
}
