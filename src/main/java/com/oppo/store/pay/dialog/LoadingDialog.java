/*
 * Shows a translucent square progress dialog with a text message, and can be made to ignore the
 * Back key. The constructors only store the message and cancel flag. The layout, size, cancel
 * setting and text are applied in onCreate, which runs on the first show.
 */
package com.oppo.store.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.pay.R;

public class LoadingDialog extends Dialog {
    private static final String TAG = "LoadingDialog";
    /**
     * Fixed at construction; it drives both setCancelable and the Back-key check in onKeyDown.
     */
    private boolean cancelable;
    private String message;

    public LoadingDialog(@NonNull Context context, String message) {
        // The short form uses the pay loading style and is never cancelable.
        this(context, R.style.pay_LoadingDialog, message, false);
    }

    public LoadingDialog(@NonNull Context context, int themeResId, String message, boolean cancelable) {
        super(context, themeResId);
        this.message = message;
        this.cancelable = cancelable;
    }

    private void setupWindow() {
        setContentView(R.layout.dialog_loading);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.8 makes the whole window, content included, 80% opaque.
        lp.alpha = 0.8f;
        // square window, a third of the screen width
        lp.width = lp.height = screenWidth / 3;
        // For a 1080-pixel-wide screen the window is 360 by 360; integer division drops the
        // remainder, so 1081 also gives 360.
        getWindow().setAttributes(lp);
        setCancelable(cancelable);
        // findViewById needs the layout from setContentView above, so the text is set last.
        TextView tvMessage = findViewById(R.id.tv_loading);
        tvMessage.setText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.INSTANCE.log(TAG, "onCreate: ");
        setupWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // When not cancelable, the Back key never reaches the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
