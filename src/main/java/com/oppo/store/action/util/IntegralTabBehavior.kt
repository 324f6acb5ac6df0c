/*
 * Positions a tab view inside a CoordinatorLayout so it sits above a ViewPager2 or
 * NestedScrollView sibling and follows it as it moves. The tab never rises above the status bar
 * height plus a 50dp tab height. layoutDependsOn records the status bar height and picks the
 * dependency. The first onDependentViewChanged call places the tab at the dependency's starting
 * top and pushes the dependency down by the tab's height, then sets scrollOffset, which also marks
 * that setup is done. Later calls move the tab to the dependency's current top minus the tab
 * height, clamped to that minimum.
 */
package com.oppo.store.action.util

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.oppo.store.ContextGetter
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.navigationbar.SystemUiHelper

/**
 * CoordinatorLayout中的页面滚动时的效果控制类对象
 * 使tab视图跟随依赖的ViewPager2或NestedScrollView的滚动而移动，
 * 最高停靠在状态栏与tab高度之和的位置。
 */
class IntegralTabBehavior : CoordinatorLayout.Behavior<View> {

    //根据行为作用于上层视图的最大垂直移动距离属性变量
    private var scrollOffset = 0F

    //tab停靠的底部垂直基准
    private var bottomBound = 0F

    //是否跳过一次位置更新的回调
    private var skipNextLayout = false

    //状态栏高度
    private var statusBarHeight = 0

    //导航tab高度
    private val tabHeight = DisplayUtil.dpToPx(50f)

    /**
     * This no-argument constructor is for attaching the behavior from code, while the two-argument
     * one lets it be declared in layout XML.
     */
    constructor()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    //获取行为对象限制的移动距离
    private fun computeMinTranslation() = tabHeight + statusBarHeight

    //需要关联跟随的视图
    override fun layoutDependsOn(
        parent: CoordinatorLayout, child: View, dependency: View
    ): Boolean {
        // The height is refreshed on every dependency check, so computeMinTranslation uses the
        // current value. The Activity is used when the child's context is one, otherwise the
        // context from ContextGetter.
        statusBarHeight = if (child.context is Activity)
            SystemUiHelper.getStatusBarHeight(child.context as Activity) else SystemUiHelper.getStatusBarHeight(
            ContextGetter.getContext()
        )
        LogUtil.logDebugTagged(TAG, "layoutDependsOn: $dependency")
        // Only these two view types become dependencies, and changes to them drive
        // onDependentViewChanged.
        return dependency is ViewPager2 || dependency is NestedScrollView
    }

    //根据跟随视图的滚动变化自身的translationY
    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: View, dependency: View
    ): Boolean {
        // A scrollOffset of 0 acts as the marker that setup has not happened yet.
        if (scrollOffset == 0F) {//首次回调时初始化位置关系
            val staticTop = dependency.y
            child.translationY = staticTop//依赖视图的初始位置
            // For example, with staticTop 400, status bar 60 and tab 150 px, the offset is 400 −
            // 210 = 190.
            scrollOffset =
                staticTop - computeMinTranslation()
            //将依赖视图下移到tab之下，并用底部padding补足被tab占用的高度
            dependency.translationY = child.height.toFloat()
            // This replaces all padding, so the left, top and right padding become 0.
            dependency.setPadding(0, 0, 0, child.height)
            //child的目标底部边界
            bottomBound = staticTop + child.height
            skipNextLayout = true//上述操作确定新布局关系后，跳过一次本方法的回调
            return true
        } else {
            if (skipNextLayout) {//跳过一次位置更新
                skipNextLayout = false
                return true
            }

            //求得child底部边界
            val bottomY = dependency.y - child.height
            //目标偏移 / 总可偏移 * 总可偏移 = 实际渐变偏移
            val compute = (if (bottomY < 0) 0F else bottomY) / scrollOffset * scrollOffset
            // With a minimum of 210, a bottomY of 350 gives a translationY of 350, while a bottomY
            // of 150 gives 210.
            val offsetY = if (compute <= computeMinTranslation())
                computeMinTranslation().toFloat() else compute//不超过tab的最高停靠位置
            child.translationY = offsetY
            return true
        }
    }

    companion object {
        private const val TAG = "IntegralTabBehavior"
    }
}
