/*
 * Animates the custom tab views of a TabLayout between an expanded and a collapsed look as a
 * scroll container changes state. updateScrollState compares the new state with the remembered one
 * and acts only on a change. It starts a 0-to-1 or 1-to-0 animation that pushes each frame's
 * factor into every FlexibleTabView. It also swaps the tab bar parent's background between
 * transparent and the card color.
 */
package com.oppo.store.util

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.oppo.store.widget.tab.FlexibleTabView

class NestedScrollHelper(var tabLayout: TabLayout?) {

    /**
     * Last state given to updateScrollState; it starts true, so the first collapse triggers an
     * animation.
     */
    var expanded = true // 初始展开状态
    val duration = 300L // 动画时长（ms）

    private fun updateTabViews(factor: Float, isScroll: Boolean) {
        // A null tabLayout gives zero iterations, and tabs whose custom view is not a
        // FlexibleTabView are skipped.
        for (i in 0 until (tabLayout?.tabCount ?: 0)) {
            val tabView = tabLayout?.getTabAt(i)?.customView
            if (tabView is FlexibleTabView) {
                tabView.updateScrollFactor(factor, isScroll)
            }
        }
    }

    private fun animateBackground(isScroll: Boolean) {
        val start = if (isScroll) 0f else 1f
        val end = if (isScroll) 1f else 0f

        ValueAnimator.ofFloat(start, end).apply {
            this.duration = this@NestedScrollHelper.duration
            addUpdateListener { animation ->
                updateTabViews(animation.animatedValue as Float, isScroll)
            }
            start()
        }
    }

    fun updateScrollState(isExpanded: Boolean) {
        // Repeated calls with the same state start no animation and leave the background alone.
        if (!expanded && isExpanded) {
            animateBackground(true)
            (tabLayout?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        } else if (expanded && !isExpanded) {
            animateBackground(false)
            (tabLayout?.parent as? View)?.let {
                it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.base_white_card_background))
            }
        }

        expanded = isExpanded
    }
}
