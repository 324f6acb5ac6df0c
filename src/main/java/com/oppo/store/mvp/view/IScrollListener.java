/*
 * A one-method callback that takes a single int, scrollY, through onScrollChanged.
 */
package com.oppo.store.mvp.view;

public interface IScrollListener {
    public void onScrollChanged(int scrollY);
}
