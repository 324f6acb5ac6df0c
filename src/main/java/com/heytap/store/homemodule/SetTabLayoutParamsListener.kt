/*
 * After a global layout, waits 100 ms, then unregisters the listener and restores the tab layout's
 * full opacity.
 */
package com.heytap.store.homemodule

import android.view.View
import android.view.ViewTreeObserver

/**
 * 布局完成后延迟恢复TabLayout的透明度
 */
class SetTabLayoutParamsListener(
    private val view: View,
    private val fragment: HomeRootFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Each layout pass before removal schedules another delayed restore; repeats only reapply
        // alpha 1 and remove an already removed listener.
        view.postDelayed({
            restoreTabAlpha(view, this, fragment)
        }, 100)
    }

    companion object {
        /**
         * 移除监听并将tab的alpha设为1
         * @param obsView 观察的View
         * @param listener 之前创建的监听器
         */
        private fun restoreTabAlpha(
            obsView: View,
            listener: ViewTreeObserver.OnGlobalLayoutListener,
            fragment: HomeRootFragment
        ) {
            obsView.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            fragment.binding?.tabLayout?.alpha = 1.0f
        }
    }
}
