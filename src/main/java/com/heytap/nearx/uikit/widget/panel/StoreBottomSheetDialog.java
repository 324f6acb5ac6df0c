package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 商城的底部面板对话框：{@link NearBottomSheetDialog}，用商城的面板主题创建。
 */
public class StoreBottomSheetDialog extends NearBottomSheetDialog {

    public StoreBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public StoreBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }
}
