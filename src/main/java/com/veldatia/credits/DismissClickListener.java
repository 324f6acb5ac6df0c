package com.veldatia.credits;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用的对话框点击监听器，用于处理对话框按钮的点击事件，
 * 确保在响应点击后，对话框会消失。
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * 处理对话框按钮点击事件。
     * <p>
     * 实现 {@link DialogInterface.OnClickListener} 接口，负责在任何按钮被点击后关闭对话框。
     *
     * @param dialog 触发点击事件的 {@link DialogInterface} 对象。
     * @param which  被点击的按钮的标识（例如 BUTTON_POSITIVE, BUTTON_NEGATIVE, 或 BUTTON_NEUTRAL）。
     */
    @SensorsDataInstrumented
    @Override // 标注该方法重写了接口方法
    public final void onClick(DialogInterface dialog, int which) {
        // 对话框消失
        dialog.dismiss();

        // 神策自动埋点：记录对话框点击事件
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
