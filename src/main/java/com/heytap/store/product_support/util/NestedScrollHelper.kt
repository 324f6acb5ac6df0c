/*
 * Fades the text of every FlexibleTabView tab in a COUITabLayout in or out when the pinned-to-top
 * state changes. updateTopState compares the new state with isAtTop, starts a 300 ms ValueAnimator
 * only on a real change, then stores the new state, and each animation frame pushes the alpha to
 * all tabs. With isEnabled false, tabs are set fully opaque at once and isAtTop is left as it was.
 */
package com.heytap.store.product_support.util

import android.animation.ValueAnimator
import com.garberex.appcompat.tablayout.COUITabLayout
import com.heytap.store.product_support.widget.FlexibleTabView

/**
 * 根据吸顶状态变化，以动画变动TabLayout中各Tab的透明度
 */
class NestedScrollHelper(var tabLayout: COUITabLayout?) {

    /**
     * 吸顶状态
     */
    var isAtTop = true

    /**
     * 为false时Tab始终完全显示，不执行透明度动画
     */
    var isEnabled = true

    /**
     * 根据动画值更新 Tabs 透明度
     */
    private fun updateTabsAlpha(alpha: Float, visible: Boolean) {
        tabLayout?.let {
            for (i in 0 until it.tabCount) {
                it.f0(i)?.b()?.let { view ->
                    if (view is FlexibleTabView) {
                        view.setTextAlpha(alpha, visible)
                    }
                }
            }
        }
    }

    /**
     * 根据是否可见执行透明度动画
     *
     * @param visible 目标是否可见
     */
    private fun animateTabs(visible: Boolean) {
        // 1. 动画起点：不可见→0；可见→1
        val fromAlpha = if (visible) 0f else 1f
        // 2. 动画终点：可见→1；不可见→0
        val toAlpha = if (visible) 1f else 0f
        // 3. 动画时长（毫秒，按需调整：数值越大动画越慢）
        val duration = ANIMATION_DURATION_MS
        // 4. 创建动画对象
        val alphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha)
        alphaAnimator.duration = duration
        // 5. 动画值更新回调：实时同步所有 TabView 透明度
        alphaAnimator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            // Passes the target visibility with every frame, not just at the end, so
            // FlexibleTabView receives it throughout the fade.
            updateTabsAlpha(alpha, visible)
        }
        // 6. 启动动画
        alphaAnimator.start()
    }

    fun updateTopState(isTop: Boolean) {
        if (!this.isEnabled) {
            updateTabsAlpha(1f, true)
            return
        }
        // 状态变化时触发动画（比直接 visibility 切换更柔和）
        if (!isAtTop && isTop) { //由不吸顶转吸顶
            animateTabs(true)
        } else if (isAtTop && !isTop) { //由吸顶转不吸顶
            animateTabs(false)
        }
        //更新新状态
        isAtTop = isTop
    }
}
