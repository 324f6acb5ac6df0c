/*
 * Lets PopupManager show, dismiss and watch a popup without knowing its view type.
 */
package com.oppo.store.util.popupcontroller.interfaces;

public interface Popup {

    void show2();

    /**
     * @param internal true: 关闭弹窗，不需要显示下一个弹窗，false, 展示下一个
     */
    void dismiss4(boolean internal);

    void setOnPopupStateChangeListener(OnPopupStateChangeListener listener);

}
