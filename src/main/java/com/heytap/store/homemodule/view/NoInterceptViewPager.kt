/*
 * A ViewPager that declines to intercept a gesture whose ACTION_DOWN lands on a shown descendant
 * tagged TAG_DO_NOT_INTERCEPT under the key that getTagKey exposes. The check walks down the view
 * tree by screen coordinates only on ACTION_DOWN; otherwise ViewPager's own interception decides.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.heytap.store.business.component.R

open class NoInterceptViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    companion object {
        const val TAG_DO_NOT_INTERCEPT = "do_not_intercept"

        @JvmStatic
        fun getTagKey() = tagKey

        private val tagKey = R.string.pf_heytap_business_widget_not_intercept_tag
    }

    private val visibleRect = Rect()

    /**
     * A tagged child under the point returns false. A ViewGroup under the point returns its own
     * recursive result, so later siblings are skipped, while an untagged leaf under the point lets
     * the loop go on.
     */
    private fun isInterceptAllowed(parent: ViewGroup, x: Int, y: Int): Boolean {
        val children = parent.childCount
        for (i in 0 until children) {
            val child = parent.getChildAt(i)
            if (!child.isShown) {
                continue
            }
            // visibleRect is one shared buffer, overwritten for each child.
            child.getGlobalVisibleRect(visibleRect)
            if (visibleRect.contains(x, y)) {
                val tag = child.getTag(tagKey)

                if (tag is String && TextUtils.equals(tag, TAG_DO_NOT_INTERCEPT)) {
                    return false
                }
                if (child is ViewGroup) {
                    return isInterceptAllowed(child, x, y)
                }
            }

        }
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val mReuslt = try {
            var allowIntercept = true
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                val x = ev.rawX.toInt()
                val y = ev.rawY.toInt()
                allowIntercept = isInterceptAllowed(this, x, y)
            }
            // Later events are not rechecked, so ViewPager's own logic decides them.
            allowIntercept && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from ViewPager's interception counts as no interception.
            false
        }
        return mReuslt;
    }

}
