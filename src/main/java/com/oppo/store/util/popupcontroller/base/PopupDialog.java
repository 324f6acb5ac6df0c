/*
 * Adapts an Android Dialog to the Popup interface that PopupManager drives. show2 and dismiss4
 * forward to show and dismiss, and the state listener is fed from the dialog's own show and
 * dismiss callbacks. A flag set in dismiss4 and cleared in the dismiss callback tells the listener
 * whether the dismissal was internal.
 */
package com.oppo.store.util.popupcontroller.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.util.popupcontroller.interfaces.OnPopupStateChangeListener;
import com.oppo.store.util.popupcontroller.interfaces.Popup;

public class PopupDialog extends Dialog implements Popup {

    private boolean dismissRequested = false;

    public PopupDialog(@NonNull Context context) {
        super(context);
    }

    public PopupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PopupDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss4(boolean internal) {
        // Stored before dismissing because the dismiss listener reads it and then clears it.
        // Dismissals not made through dismiss4 report false.
        this.dismissRequested = internal;
        super.dismiss();
    }

    @Override
    public void show2() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 back gestures are delivered through OnBackInvokedDispatcher, so this
            // callback routes them into onBackPressed and they reach the same back handling as
            // older versions.
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    new OnBackInvokedCallback() {
                        @Override
                        public void onBackInvoked() {
                            LogUtils.INSTANCE.log("BackPressed", "PopupDialog onBackInvoked...");
                            PopupDialog.this.onBackPressed();
                        }
                    });
        }
    }

    @Override
    public void setOnPopupStateChangeListener(final OnPopupStateChangeListener listener) {
        // Passing null leaves existing listeners alone. A non-null listener replaces any
        // OnShowListener or OnDismissListener set earlier on this dialog, since Dialog keeps one
        // of each.
        if (listener != null) {
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    listener.onShow();
                }
            });
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    boolean internal = PopupDialog.this.dismissRequested;
                    // Read and cleared in one step, so each flag value is reported for exactly one
                    // dismissal.
                    PopupDialog.this.dismissRequested = false;
                    listener.onDismiss(internal);
                }
            });
        }
    }
}
