/*
 * Callback pair through which a popup reports being shown and being dismissed.
 */
package com.oppo.store.util.popupcontroller.interfaces;

public interface OnPopupStateChangeListener {

    void onShow();

    /**
     * @param internal true 内部消化，不需要显示一下个弹窗，否则关闭当前弹窗肯定会显示下一个
     */
    void onDismiss(boolean internal);
}
