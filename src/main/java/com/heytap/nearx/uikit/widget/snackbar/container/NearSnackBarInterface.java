package com.heytap.nearx.uikit.widget.snackbar.container;

import android.animation.Animator;
import android.view.View;

/**
 * Implemented by the bar. Builder callbacks cast the instance they receive to View, so instances
 * passed to the builder's listeners must be Views.
 */
public interface NearSnackBarInterface {
    /**
     * 显示和消失方法设置
     */
    void show();

    void dismiss();

    View getCustomView();


    /**
     * The builder sets this on the bar only when it is non-null.
     */
    interface OnShowListener {
        void onShow(NearSnackBarInterface nearSnackBar);
    }

    /**
     * 消失监听
     */
    interface OnDismissListener {
        void onDismiss(NearSnackBarInterface nearSnackBar);
    }


    /**
     * 动画消失监听，可以获取动画信息
     */
    interface OnDismissAnimListener {
        /**
         * 开始消失动画
         *
         * @param nearSnackBar NearSnackBarInterface
         * @param animator     Animator
         */
        void onDismissAnimStart(NearSnackBarInterface nearSnackBar, Animator animator);

        /**
         * onDismissAnimEnd
         *
         * @param nearSnackBar NearSnackBarInterface
         * @param animator Animator
         */
        void onDismissAnimEnd(NearSnackBarInterface nearSnackBar, Animator animator);
    }

    /**
     * 显示动画监听器，可以获取动画信息
     */
    interface OnShowAnimListener {
        /**
         * 开始显示动画时
         *
         * @param nearSnackBar NearSnackBarInterface
         * @param animator Animator
         */
        void onShowAnimStart(NearSnackBarInterface nearSnackBar, Animator animator);

        /**
         * onShowAnimEnd
         *
         * @param nearSnackBar NearSnackBarInterface
         * @param animator Animator
         */
        void onShowAnimEnd(NearSnackBarInterface nearSnackBar, Animator animator);
    }


}
