package com.heytap.store.homemodule.helper

import android.os.Handler
import com.heytap.store.homemodule.statistics.trackAdExposure

/**
 * Reports the exposure of the home tab the user lands on. A tab counts as seen once it has stayed
 * selected for [EXPOSE_DELAY_MS]; switching again or pausing before that cancels the report. While
 * the app was started internally (from another page of the app, not the launcher or a deep link)
 * nothing is reported until [setInternalStart] clears the flag.
 */
class TabExposeHelper(
    private val handler: Handler,
    private var isInternalStart: Boolean
) {

    private var pending: Runnable? = null

    fun setInternalStart(isInternalStart: Boolean) {
        this.isInternalStart = isInternalStart
    }

    /**
     * Schedules the exposure of the tab [name] with its [link]; a report still pending for another
     * tab is dropped.
     */
    fun expose(name: String, link: String) {
        pause()
        if (isInternalStart) return
        val task = Runnable {
            pending = null
            trackAdExposure(
                moduleName = MODULE_NAME,
                adName = name,
                adTitle = name,
                secondPath = link
            )
        }
        pending = task
        handler.postDelayed(task, EXPOSE_DELAY_MS)
    }

    /** Drops the report not yet sent, if any. */
    fun pause() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }

    companion object {
        private const val EXPOSE_DELAY_MS = 500L
        private const val MODULE_NAME = "首页tab"
    }
}
