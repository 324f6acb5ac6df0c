/*
 * Thin subclass of the UI kit's rotating spinner dialog, used as a loading wait dialog; its three
 * constructors and its back-press override only forward to the parent, so all behavior is
 * inherited.
 */
package com.nearme.webview.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

/**
 * 加载进度等待对话框。
 */
public class LoadingDialog extends NearRotatingSpinnerDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
