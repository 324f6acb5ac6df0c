/*
 * Pushes the fragment's WebView container down by the measured height of the navigation widget's
 * root layout, for tabs other than the first.
 */
package com.oppo.store.webview;

class TabPaddingRunnable implements Runnable {
    final TabSelectionListener tabListener;

    TabPaddingRunnable(TabSelectionListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // This runs later from the container's queue, so the fragment and views are checked again.
        if (this.tabListener.fragment.isAdded()
                && this.tabListener.fragment.webviewContainer != null
                && this.tabListener.widgetBean.getRootLayout() != null) {
            this.tabListener.fragment.webviewContainer.setPadding(0, this.tabListener.widgetBean.getRootLayout().getMeasuredHeight(), 0, 0);
        }
    }
}
