/*
 * Bottom sheet dialog that passes configuration changes to its overridable onConfigurationChanged
 * hook, which does nothing here. It listens through a ComponentCallbacks object that is registered
 * on its context when the dialog is attached to a window and removed when it is detached. The
 * context therefore holds a reference to the dialog only while it is attached.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;

/**
 * NearX 底部面板对话框：内容放在带拖动条的面板里，从屏幕底部弹出；
 * 显示期间配置变化（旋转、分屏）时调用 {@link #onConfigurationChanged(Configuration)}。
 */
public class NearBottomSheetDialog extends COUIBottomSheetDialog {

    private final ComponentCallbacks configurationCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            NearBottomSheetDialog.this.onConfigurationChanged(newConfig);
        }

        // Low-memory notices are ignored; only configuration changes are forwarded.
        @Override
        public void onLowMemory() {
        }
    };
    /**
     * Guards against registering twice on repeated attaches and against unregistering a callback
     * that was never registered.
     */
    private boolean callbacksRegistered;

    public NearBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public NearBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /** Called while the dialog is attached when the configuration changes. */
    public void onConfigurationChanged(@NonNull Configuration configuration) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!callbacksRegistered) {
            getContext().registerComponentCallbacks(configurationCallbacks);
            callbacksRegistered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (callbacksRegistered) {
            getContext().unregisterComponentCallbacks(configurationCallbacks);
            callbacksRegistered = false;
        }
        super.onDetachedFromWindow();
    }
}
