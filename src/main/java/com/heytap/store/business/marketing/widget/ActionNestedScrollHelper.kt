/*
 * Fades the tab labels in or out and swaps the tab bar background whenever the list crosses the
 * "scrolled to top" boundary. onScrollTopChanged compares each new report with the stored
 * scrollTop flag and acts only on a change. On a change it starts a ValueAnimator, and every frame
 * of that animator pushes the current progress into each tab's view. Reports that repeat the
 * stored state do nothing, so callers may send the state on every scroll event.
 */
package com.heytap.store.business.marketing.widget

import android.animation.ValueAnimator
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.garberex.appcompat.tablayout.COUITabLayout
import com.heytap.store.product_support.widget.FlexibleTabView
import com.heytap.store.business.marketing.R

class ActionNestedScrollHelper {
    var tabLayout: COUITabLayout? = null
    /**
     * Animation length in milliseconds.
     */
    val duration = 300L
    /**
     * Starts true, so a first report of true does nothing, while a first report of false hides the
     * labels and paints the background.
     */
    var scrollTop = true

    constructor(tabLayout: COUITabLayout?) : super() {
        this.tabLayout = tabLayout
    }

    private fun updateTabProgress(progressSub: Float, show: Boolean) {
        // With no tab layout the count is 0 and the loop is skipped; tabs whose view is not a
        // FlexibleTabView are passed over.
        for (i in 0 until (tabLayout?.tabCount ?: 0)) {
            (tabLayout?.f0(i)?.b() as? FlexibleTabView)?.setTextAlpha(progressSub, show)
        }
    }

    private fun animateTabProgress(show: Boolean) {
        // Showing runs the progress from 0 up to 1 and hiding runs it from 1 down to 0, so both
        // directions end at the target alpha.
        ValueAnimator.ofFloat(
            if (show) 0f else 1f,
            if (show) 1f else 0f,
        )
            .setDuration(duration)
            .apply {
                addUpdateListener {
                    val progressSub = it.animatedValue as Float
                    updateTabProgress(progressSub, show)
                }
                start()
            }
    }


    fun onScrollTopChanged(scrollTop: Boolean) {
        if (!this.scrollTop && scrollTop) {
            animateTabProgress(true)
            tabLayout?.setBackgroundColor(Color.TRANSPARENT)
        } else if (this.scrollTop && !scrollTop) {
            animateTabProgress(false)
            tabLayout?.setBackgroundColor(
                ContextCompat.getColor(tabLayout?.context!!, R.color.pf_marketing_base_white_card_background)
            )
        }
        // Stored only after the comparison above, so that comparison always sees the previous
        // state.
        this.scrollTop = scrollTop
    }

}
