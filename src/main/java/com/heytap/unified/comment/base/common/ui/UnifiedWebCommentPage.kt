/*
 * Builds a web-based comment page that puts the bottom bar view into the BOTTOM_BAR container and
 * tracks how long the user stays in the comment zone. Entering and leaving arrive as live-data
 * events on the page's private bus. Entering starts the duration record and posts an exposure stat
 * event, and leaving stops it and posts a stay-duration event. onResume and onStop pause and
 * resume timing only while isEnter is set, so leaving the page from inside the zone still reports
 * a duration. onCreate must run first because it installs both the view and the listener.
 */
package com.heytap.unified.comment.base.common.ui

import android.view.View

import com.heytap.unified.comment.base.common.ViewScene
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterfaceFactory
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unified.comment.base.common.stat.IDurationRecord
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentViewFactory
import com.heytap.unified.comment.base.common.viewmodel.IWebCommentViewModel
import com.heytap.unified.statistic.events.CommentListExposeEvent
import com.heytap.unified.statistic.events.CommentListStayDurationEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEventManager

class UnifiedWebCommentPage : AbstractCommentPage() {
    /**
     * Is true between an enter event and a leave event, and gates the timer in onResume and
     * onStop.
     */
    var isEnter = false
    /**
     * One duration record per page, shared by the event handler, onResume, onStop and
     * sendExposeDurationEvent.
     */
    val iFlowDuration: IDurationRecord = UnifiedImplementsFactory.createDurationRecord()
    var viewFactory: IUnifiedWebCommentViewFactory? = null
    var jsApiEntry: IUnifiedJSAPIEntry? = null
    var jsInterfaceFactory: IUnifiedJSInterfaceFactory? = null
    var mWebCommentViewModel: IWebCommentViewModel? = null
    private fun initListener() {
        addLiveDataEventListener(object : UnifiedLiveDataEventListener {
            // Declares the two event names this listener subscribes to, and they must match the
            // strings handled below.
            override fun onInitObserveEventList(eventList: MutableList<String>) {
                eventList.add("event_on_enter_comment_zone")
                eventList.add("event_on_leave_comment_zone")
            }

            // Returns true for the two subscribed events and false for any other event.
            override fun onLiveDataEvent(event: String, data: UnifiedDataBundle): Boolean {
                when (event) {
                    "event_on_enter_comment_zone" -> {
                        isEnter = true
                        iFlowDuration.onFocus(true)
                        UnifiedStatEventManager.postNamedStatEvent(
                            mPrivateBusKey, CommentListExposeEvent::class.java,
                            UnifiedDataBundle.PROVIDER.getBundle()
                        )
                        return true
                    }
                    "event_on_leave_comment_zone" -> {
                        isEnter = false
                        iFlowDuration.onFocus(false)
                        // Stops timing first, so the reported duration covers the time up to this
                        // leave event.
                        sendExposeDurationEvent()
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * Does nothing when mActivity is null. If onCreateBottomBarView returns null, no view is
     * added, but the bottom bar still gets the private bus key.
     */
    private fun initView() {
        var view: View? = null
        mActivity?.run {
            view = userActionEntry.mBottomBarView?.onCreateBottomBarView(this)
            view?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.BOTTOM_BAR)
            }
            userActionEntry.mBottomBarView?.initPrivateBusKey(mPrivateBusKey);
        }
    }

     /**
      * Posts the record's current duration as "dur" with loadingTime always 0. Nothing here resets
      * the record.
      */
     private fun sendExposeDurationEvent() {
         UnifiedStatEventManager.postNamedStatEvent(
             mPrivateBusKey, CommentListStayDurationEvent::class.java,
             UnifiedDataBundle.PROVIDER.getBundle().apply {
                 put("dur", iFlowDuration.getDuration())
                 put("loadingTime", 0)
             }
         )
     }

    override fun onCommentDenyFeatureStateChanged() {
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initListener()
    }

    /**
     * Restarts timing only if the user was in the comment zone when the page stopped.
     */
    override fun onResume() {
        super.onResume()
        if (isEnter) {
            iFlowDuration.onFocus(true)
        }
    }

    /**
     * Stops the timer and reports before super.onStop runs. isEnter stays true, so onResume
     * resumes timing when the page returns.
     */
    override fun onStop() {
        if (isEnter) {
            iFlowDuration.onFocus(false)
            sendExposeDurationEvent()
        }
        super.onStop()
    }
}
