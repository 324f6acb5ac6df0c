/*
 * Inflates a swipe-back layout and attaches it to the given activity, so the screen can be
 * dismissed by sliding. An optional delegate customizes the sliding and is applied only when one
 * is passed.
 */
package com.heytap.oppo_market_comment_impl.utils

import android.app.Activity
import android.view.View
import com.heytap.oppo_market_comment_impl.R
import com.heytap.oppo_market_comment_impl.widget.UnifiedSlideDelegate
import com.heytap.oppo_market_comment_impl.widget.UnifiedSwipeBackLayout
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object BrowserSlidingBackUtils {
    @JvmOverloads
    @JvmStatic
    fun attachSwipeBack(activity: Activity, delegate: UnifiedSlideDelegate? = null) {
        val slideBackLayout = View.inflate(
            activity,
            R.layout.market_common_swip_back_layout,
            null
        ) as UnifiedSwipeBackLayout
        slideBackLayout.attachToActivity(activity)
        // Fixed left-to-right, so the layout ignores a right-to-left locale direction.
        slideBackLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        delegate?.let { slideBackLayout.setSlideDelegate(it) }
    }
}
