/*
 * Top-level helpers that compute pixel heights and scroll offsets for the home screen layout, from
 * dimension resources, fractions of screen width, or the toolbar's measured height. Functions that
 * check the context return 0 for a null one. getTotalHeaderHeight adds the adjusted banner height,
 * the status bar and toolbar block, and the large banner height.
 */
package com.oppo.store.home.util

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.app.BaseActivity
import com.oppo.store.home.R
import com.oppo.store.util.DisplayUtil
import com.oppo.widget.recyclerview.AccuracyOffsetYLinearLayoutManager
import kotlin.jvm.JvmOverloads

fun getTabHostHeight(context: Context?): Int {
    // Returns 0 for any context that is not an Activity.
    return (context as? Activity)?.resources?.getDimensionPixelSize(R.dimen.tab_host_height)
            ?: 0
}

fun getScrollOffset(view: RecyclerView?): Int {
    return getScrollOffsetFrom(view)
}

/**
 * JvmOverloads gives Java callers a one-argument form; offset is subtracted only with
 * AccuracyOffsetYLinearLayoutManager, and other layout managers ignore it.
 */
@JvmOverloads
fun getScrollOffsetFrom(view: RecyclerView?, offset: Int = 0): Int {
    if (view == null || view.layoutManager == null) {
        return 0
    }

    val layoutManager = view.layoutManager!!
    return if (layoutManager is AccuracyOffsetYLinearLayoutManager) {
        layoutManager.moreAccuracyScrollYOffset - offset
    } else {
        view.computeVerticalScrollOffset()
    }
}

fun getToolbarHeight(context: Context?): Int {
    val defaultHeight = context?.resources?.getDimensionPixelSize(R.dimen.home_toolbar_default_height)
            ?: 0
    // A toolbar not yet laid out reports height 0, so the resource default is used instead.
    if (context is BaseActivity) {
        return if (context.getToolbar().height > 0) {
            context.getToolbar().height
        } else {
            defaultHeight
        }
    }

    return defaultHeight
}

fun getTopTabLayoutHeight(context: Context?): Int {
    return (context as? Activity)?.resources?.getDimensionPixelSize(R.dimen.home_top_tab_layout_height)
            ?: 0
}

fun getStatusAndToolbarHeight(context: Context?, hasBackground: Boolean): Int {
    if (context == null) {
        return 0
    }

    // The top tab layout counts only when hasBackground is true.
    val topTabHeight = if (hasBackground) getTopTabLayoutHeight(context) else 0
    return DisplayUtil.getStatusBarHeight(context) + getToolbarHeight(context) + topTabHeight
}

fun getBannerHeight(context: Context?): Int {
    if (context == null) {
        return 0
    }

    val width = DisplayUtil.getScreenWidth(context)
    // The fraction is the banner's width-to-height ratio; a 1080 px screen with ratio 2 gives 540.
    val ratio = context.resources.getFraction(R.fraction.home_banner_bg_width_height_ratio, 1, 1)
    return (width / ratio).toInt()
}

fun getBannerHeightAdjusted(context: Context?, hasBackground: Boolean): Int {
    if (context == null) {
        return 0
    }

    // For a 1080 px screen, 1080 * 0.2222 truncates to 239; without a background the top tab
    // height is subtracted.
    val width = (DisplayUtil.getScreenWidth(context) * 0.2222f).toInt()
    return if (hasBackground) width else width - getTopTabLayoutHeight(context)
}

fun getCardHeight(context: Context?): Int {
    // For a 1080 px screen, 299 px.
    return (DisplayUtil.getScreenWidth(context) * 0.2777f).toInt()
}

/**
 * For a 1080 px screen, 329 px.
 */
fun getLargeBannerHeight(context: Context?): Int {
    return (DisplayUtil.getScreenWidth(context) * 0.3055f).toInt()
}

fun getTotalHeaderHeight(context: Context?, hasBackground: Boolean): Int {
    if (context == null) {
        return 0
    }

    val totalHeight = getBannerHeightAdjusted(context, hasBackground) +
            getStatusAndToolbarHeight(context, hasBackground) +
            getLargeBannerHeight(context)

    return totalHeight
}
