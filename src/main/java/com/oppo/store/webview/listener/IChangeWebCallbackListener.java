/*
 * Declares two callbacks: one takes a font size level and a night-mode flag, the other takes a
 * View.
 */
package com.oppo.store.webview.listener;

import android.view.View;

public interface IChangeWebCallbackListener {

    void customWebviewNavigation(float fontSizeLevel, boolean isNightMode);
    void closecustomWebviewDialog(View v);

}
