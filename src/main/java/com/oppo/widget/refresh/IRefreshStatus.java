/*
 * Callbacks through which a pull-to-refresh indicator updates its display and reports network
 * availability.
 */
package com.oppo.widget.refresh;

public interface IRefreshStatus {
    void onPullDownReady();
    void onPullToRefresh();
    void onMove(float x,float y);
    void showProgress();
    boolean isNetworkAvailable();
    void onRefreshReleased();
    void reset();
}
