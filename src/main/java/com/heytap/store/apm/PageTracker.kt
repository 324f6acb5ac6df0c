package com.heytap.store.apm

import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.heytap.store.apm.util.setCurrentPageName

/**
 * Times one page: [start] marks the creation, the first frame drawn under the page's view marks the
 * draw time, [stop] ends the measure. Timings go to logcat in debug builds only.
 */
class PageTracker(private val pageName: String, view: View?) : IPageTrack {

    private val trackBean = PageTrackBean(pageName)
    private var rootView: View? = view
    private var started = false

    private val drawListener = ViewTreeObserver.OnDrawListener {
        if (started && trackBean.drawTime == 0L) {
            trackBean.drawTime = SystemClock.elapsedRealtime()
        }
    }

    fun getTrackBean(): PageTrackBean = trackBean

    override fun attachView(view: ViewGroup) {
        detach()
        rootView = view
        if (started) attach()
    }

    override fun start() {
        if (started) return
        started = true
        setCurrentPageName(pageName)
        trackBean.createTime = SystemClock.elapsedRealtime()
        trackBean.drawTime = 0L
        attach()
    }

    override fun stop() {
        if (!started) return
        started = false
        detach()
        if (ApmClient.debug) {
            val draw = if (trackBean.drawTime > 0) trackBean.drawTime - trackBean.createTime else -1L
            Log.d(TAG, "page $pageName first draw ${draw}ms omsId=${trackBean.omsId} ${trackBean.timestamps}")
        }
    }

    /** Stops the measure and lets go of the page's view. */
    fun release() {
        stop()
        rootView = null
    }

    private fun attach() {
        val observer = rootView?.viewTreeObserver ?: return
        if (observer.isAlive) observer.addOnDrawListener(drawListener)
    }

    private fun detach() {
        val observer = rootView?.viewTreeObserver ?: return
        if (observer.isAlive) observer.removeOnDrawListener(drawListener)
    }

    companion object {
        private const val TAG = "PageTracker"
    }
}
