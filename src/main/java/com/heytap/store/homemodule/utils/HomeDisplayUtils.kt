/*
 * Works out pixel sizes for the home header and banners from the screen width, resources and a
 * cached top offset, and reads `RecyclerView` scroll offsets. `getTotalHeaderHeight` adds the tab
 * banner height, the header offset and the large banner height. A null context gives 0.
 */
package com.heytap.store.homemodule.utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recyclerview.AccuracyOffsetYLinearLayoutManager
import com.heytap.store.home.R
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SystemUIUtils

// ==========================================
// 尺寸计算
// ==========================================

fun getBannerHeight(ctx: Context?): Int {
    if (ctx == null) return 0
    // The screen width is divided by the banner's width-to-height fraction resource.
    return (DeviceUtils.getScreenWidthInPixels() /
            ctx.resources.getFraction(R.fraction.pf_home_banner_bg_width_height_ratio, 1, 1)).toInt()
}

fun getBannerHeightForTab(ctx: Context?, isTabVisible: Boolean): Int {
    if (ctx == null) return 0
    val width = DeviceUtils.getScreenWidthInPixels()

    // On a 1080 px wide screen this is 239. When the tab is hidden, the tab layout height is
    // subtracted.
    val height = (width * 0.2222f).toInt()
    return if (!isTabVisible) {
        height - getTabLayoutHeight(ctx)
    } else {
        height
    }
}

/**
 * On a 1080 px screen the small banner is 299 and the large one 329.
 */
fun getSmallBannerHeight(): Int = (DeviceUtils.getScreenWidthInPixels() * 0.2777f).toInt()

fun getLargeBannerHeight(): Int = (DeviceUtils.getScreenWidthInPixels() * 0.3055f).toInt()

fun getTotalHeaderHeight(ctx: Context?, isTabVisible: Boolean): Int {
    if (ctx == null) return 0
    return getBannerHeightForTab(ctx, isTabVisible) + getHeaderOffset(ctx, isTabVisible) + getLargeBannerHeight()
}

fun getScrollOffset(view: RecyclerView?): Int = getAdjustedScrollOffset(view, 0)

fun getAdjustedScrollOffset(rv: RecyclerView?, additionalOffset: Int = 0): Int {
    if (rv == null || rv.layoutManager == null) return 0
    // `additionalOffset` is subtracted only for the accuracy layout manager. Other managers return
    // the view's own offset.
    return if (rv.layoutManager is AccuracyOffsetYLinearLayoutManager) {
        (rv.layoutManager as AccuracyOffsetYLinearLayoutManager).getMoreAccuracyScrollYOffset() - additionalOffset
    } else {
        rv.computeVerticalScrollOffset()
    }
}

fun getToolbarHeight(ctx: Context?): Int {
    val storeBaseActivity = ctx as? StoreBaseActivity<*, *>
    val toolbar: View? = storeBaseActivity?.getToolbar()
    if (toolbar != null) {
        return toolbar.height
    }
    // Falls back to the default dimension when there is no `StoreBaseActivity` toolbar.
    return ctx?.resources?.getDimensionPixelSize(R.dimen.pf_home_toolbar_default_height) ?: 0
}

fun getHeaderOffset(ctx: Context?, isTabVisible: Boolean): Int {
    if (ctx == null) return 0
    // A value set through `setCachedTopOffset` is used only when positive. Otherwise the status
    // bar height plus 94 dp is returned.
    if (cachedTopOffset > 0) return cachedTopOffset
    return getDefaultHeaderOffset()
}

fun getDefaultHeaderOffset(): Int = SystemUIUtils.getStatusBarHeight() + DisplayUtil.dip2px(94f)

fun getTabLayoutHeight(ctx: Context?): Int {
    // Gives 0 unless the context is an `Activity`.
    return (ctx as? Activity)?.resources?.getDimensionPixelSize(R.dimen.pf_home_top_tab_layout_height) ?: 0
}

fun setCachedTopOffset(height: Int) {
    cachedTopOffset = height
}

private var cachedTopOffset = 0
