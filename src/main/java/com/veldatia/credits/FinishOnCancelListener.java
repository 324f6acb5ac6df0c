package com.veldatia.credits;

import android.content.DialogInterface;

import com.platform.usercenter.credits.ui.CreditSignMainActivity;

/**
 * 专用于 {@link CreditSignMainActivity} 的对话框取消事件监听器。
 * <p>
 * 当监听的对话框被取消时，自动关闭宿主 Activity。
 */
public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    
    /**
     * Only a cancel (back key, outside touch or cancel()) finishes the activity; a plain dismiss()
     * does not call this listener.
     */
    public final CreditSignMainActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 需要被关闭的主 {@link CreditSignMainActivity} 实例。
     */
    public FinishOnCancelListener(CreditSignMainActivity activity) {
        this.activity = activity;
    }

    /**
     * 实现 {@link DialogInterface.OnCancelListener} 接口。
     * <p>
     * 当对话框被取消时调用。
     *
     * @param dialog 触发取消事件的 {@link DialogInterface} 对象。
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // 关闭宿主 Activity。
        activity.finish();
    }
}
