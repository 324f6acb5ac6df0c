/*
 * Declares a tracker that attaches to a view group and can be started or stopped.
 */
package com.heytap.store.apm;

import android.view.ViewGroup;

public interface IPageTrack {
    void attachView(ViewGroup view);
    void start();
    void stop();
}
