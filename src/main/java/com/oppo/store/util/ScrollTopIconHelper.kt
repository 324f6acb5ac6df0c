/*
 * Tracks a scroll offset and reports through changeCallback when the scroll-to-top state flips,
 * which happens once scrollY drops below minus 80% of the screen height. Callbacks fire only on a
 * state change or when the tab is selected. The shared scrollLocked flag freezes every instance.
 */
package com.oppo.store.util

import com.heytap.store.base.core.util.DisplayUtil
import com.oppo.store.ContextGetter

class ScrollTopIconHelper(val changeCallback: (Boolean) -> Unit) {
    private var scrollStyle = false
    private var lastScrollY = 0
    private var isTopIconShown = false
    /**
     * Negative: on a 2000 px screen it is -1600, so a scrollY of -1700 turns the style on.
     */
    private val scrollYThreadHold: Float by lazy { -DisplayUtil.getScreenHeight(ContextGetter.getContext()) * 0.8f }

    private fun updateScrollStyle(scrollStyle: Boolean, fromTabSwitched: Boolean, anim: Boolean) {
        // A tab switch forces the callback even when the state is unchanged.
        if (fromTabSwitched ||
            (scrollStyle && !isTopIconShown) ||
            (!scrollStyle && isTopIconShown)
        ) {
            this.scrollStyle = scrollStyle
            changeCallback(scrollStyle)
            isTopIconShown = scrollStyle
        }
    }

    private fun resetTopIcon() {
        isTopIconShown = false
    }

    @JvmOverloads
    fun updateScrollY(scrollY: Int, recordScrollYOnly: Boolean = false) {
        lastScrollY = scrollY
        if (!scrollLocked && !recordScrollYOnly) {
            updateScrollStyle(scrollY < scrollYThreadHold, false, true)
        }
    }

    fun onTabSelected(isTarget: Boolean, isReSelected: Boolean, anim: Boolean) {
        if (scrollLocked) return
        when {
            isTarget && isReSelected -> return
            isTarget -> updateScrollStyle(lastScrollY < scrollYThreadHold, true, anim)
            else -> resetTopIcon()
        }
    }

    /**
     * Copies only scrollStyle; isTopIconShown is untouched and no callback fires.
     */
    fun copyScrollStyleFrom(helper: ScrollTopIconHelper?) {
        if (helper != null) {
            scrollStyle = helper.scrollStyle
        }
    }

    fun setScrollStyle(scrollStyle: Boolean) {
        this.scrollStyle = scrollStyle
    }

    fun isScrollStyle() = scrollStyle

    companion object {
        @JvmField
        var scrollLocked = false
    }
}
