/*
 * Turns the AppBarLayout's vertical offset into one of three states: fully expanded (offset 0),
 * fully collapsed (offset magnitude at least the total scroll range), or in between (IDLE).
 * onStateChanged is called only when the state actually changes. The offset last reported, or last
 * set with setOffset, can be read back with getOffset.
 */
package com.heytap.store.product.search.utils

import androidx.annotation.CallSuper
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    private var offset: Int = 0

    fun getOffset(): Int {
        return offset
    }

    fun setOffset(value:Int){
        offset=value
    }

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting as IDLE means a first offset of 0 reports EXPANDED, while a first mid-scroll offset
     * reports nothing.
     */
    private var state = State.IDLE

    /**
     * Subclasses that override this must call super, or the state and offset stop updating.
     */
    @CallSuper
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        state = if (i == 0) {
            if (state !== State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            State.EXPANDED
        } else if (abs(i) >= appBarLayout.totalScrollRange) {
            if (state !== State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            State.COLLAPSED
        } else {
            if (state !== State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE)
            }
            State.IDLE
        }
        // Assigned after the callback, so onStateChanged still sees the previous offset through
        // getOffset.
        offset = i
    }

    /**
     * Notifies when the AppBar has changed state.
     *
     * @param appBarLayout the AppBarLayout instance
     * @param state the new [State] of the AppBar
     */
    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
