package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 商城的底部面板对话框：{@link NearBottomSheetDialog}，用商城的面板主题创建。
 */
public class StoreBottomSheetDialog extends NearBottomSheetDialog {

    private Runnable onDismissAnimationStartListener;

    public StoreBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public StoreBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Colour of the area outside the panel. The outside mask is the window dim: a fully
     * transparent colour turns the dim off, otherwise the colour's alpha sets its strength.
     */
    public void setOutsideMaskColor(int color) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int alpha = Color.alpha(color);
        if (alpha == 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(alpha / 255f);
        }
    }

    /** Runs when the panel starts to go away (its dismissal begins). */
    public void setOnDismissAnimationStartListener(Runnable listener) {
        onDismissAnimationStartListener = listener;
    }

    @Override
    public void dismiss() {
        if (isShowing() && onDismissAnimationStartListener != null) {
            onDismissAnimationStartListener.run();
        }
        super.dismiss();
    }
}
