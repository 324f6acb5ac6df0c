/*
 * Drives a live-stream preview screen made of a video player inside the root view plus an
 * appointment section with title, countdown and remind button. setContent stores the root view,
 * builds the player, fills the appointment views, then calls g0 on the player. Views and listeners
 * are held through weak references, so work on them is skipped once they are collected. Lifecycle
 * and back-press calls go to the current player, and player stop events are passed on to the
 * refresh callback.
 */
package com.heytap.livevideo.common.controller

import android.content.res.Configuration
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.heytap.livevideo.R
import com.heytap.livevideo.common.util.LiveStatusMaintainer
import com.heytap.store.base.core.util.AudioFocusHelper
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.store.bean.LiveReportBean
import com.oppo.store.controller.ProductVideoControl
import com.oppo.store.listener.IProductVideoPlayListener
import com.oppo.store.widget.ProductVideoPlayActivity

import java.lang.ref.WeakReference

class LiveAppointPreviewController constructor(val status: Int) {

    private val audioFocusHelper: AudioFocusHelper? = AudioFocusHelper(ContextGetterUtils.b.a())
    private var videoControl: ProductVideoControl? = null
    private var liveReportBean: LiveReportBean? = null
    private var weakRootView: WeakReference<View>? = null
    private var weakPreviewEventListener: WeakReference<OnPreviewEventListener>? = null
    private var weakRefreshCallBack: WeakReference<LiveStatusMaintainer.RefreshLiveCallBack>? = null
    /**
     * Returns early if the root view was collected or lacks the video layout; any earlier player
     * is destroyed before a new one replaces it, so two players are not left alive at once.
     */
    private fun initPlayerController(mediaPath: String) {
        val rootView = weakRootView?.get() ?: return
        val videoView: View =
            rootView.findViewById(R.id.gallery_video_layout) ?: return
        videoControl?.onDestroy()
        videoControl = ProductVideoControl(
            videoView,
            videoView.context,
            playerListener,
            audioFocusHelper
        )
        videoControl?.k0(mediaPath, "", "")
        videoControl?.r0(ProductVideoPlayActivity::class.java)
        videoControl?.z0( 0)
        videoControl?.A0(false)
        videoControl?.s0(false)
        videoControl?.w0(false)
        // Falls back to the literal ratio string when the root view is gone.
        videoControl?.u0(
            weakRootView?.get()?.resources?.getString(R.string.ratio_16_9) ?: "H,16:9"
        )

    }

    private val playerListener = object : IProductVideoPlayListener {
        override fun onVideoStop(playTime: Int, totalTime: Int) {
            weakRefreshCallBack?.get()?.onPreviewVideoStop(playTime, totalTime)
        }
    }

    private fun initAppointView(
        rootView: View,
        title: String,
        startTime: Long,
        nowTime: Long,
        pullUrl: String,
        isSupportAdvance: Boolean
    ) {
        val countDownTime = rootView.findViewById<TextView>(R.id.appoint_count_down_time)
        var visibility = View.VISIBLE
        // Past the start, the countdown is hidden; otherwise a distance of 1 from
        // calculateTimeDistance starts a live timer for startTime - nowTime, e.g. 10000 - 4000 =
        // 6000, and any other distance shows a formatted date.
        if (nowTime > startTime) {
            visibility = View.GONE
        } else {
            if (TimeUtil.calculateTimeDistance(startTime, nowTime) != 1) {
                countDownTime.text = TimeUtil.formatAppointmentDate(startTime, nowTime)
            } else {
                LiveStatusMaintainer.startDownTimer(startTime - nowTime, countDownTime)
            }
        }
        countDownTime?.visibility = visibility
        rootView.findViewById<TextView>(R.id.appoint_title)?.text = title
        val appointButton: TextView = rootView.findViewById(R.id.appoint_button)
        // Status 13 shows a disabled button instead of a clickable remind button.
        if (status == 13) {
            appointButton.text = "即将开始"
            appointButton.background = ContextCompat.getDrawable(
                appointButton.context,
                R.drawable.live_msg_bg
            )
            appointButton.isEnabled = false
        } else {
            // INVISIBLE keeps the button's space in the layout when advance booking is off.
            appointButton.visibility = if (isSupportAdvance) View.VISIBLE else View.INVISIBLE
            appointButton.setOnClickListener(onClickListener)
        }
    }

    /**
     * Does nothing if the root view or button is gone.
     */
    fun setRemindSuccess() {
        val appointButton: TextView? = weakRootView?.get()?.findViewById<TextView>(R.id.appoint_button)
        if (appointButton != null) {
            appointButton.text = "已预约"
            appointButton.background = ContextCompat.getDrawable(
                appointButton.context,
                R.drawable.live_remind_success_bg
            )
            appointButton.isEnabled = false
        }
    }

    /**
     * Only a click on the appointment button forwards to onRemind.
     */
    private val onClickListener = View.OnClickListener { v ->
        if (v.id == R.id.appoint_button) {
            weakPreviewEventListener?.get()?.onRemind()
        }
    }

    var isAppointPreview = false
    /**
     * The root reference must be stored first because initPlayerController reads it; the value
     * passed as endTime reaches initAppointView as nowTime.
     */
    fun setContent(
        rootView: View,
        title: String,
        startTime: Long,
        endTime: Long,
        pullUrl: String,
        isAdvance: Boolean) {
        weakRootView = WeakReference(rootView)
        initPlayerController(pullUrl)
        initAppointView(rootView, title, startTime, endTime, pullUrl, isAdvance)
        videoControl?.g0()
    }

    fun setOnPreviewEventListener(listener: OnPreviewEventListener) {
        weakPreviewEventListener = WeakReference(listener)
    }

    /**
     * The bean only reaches a player that already exists, so call this after setContent.
     */
    fun setRoomInfo(title: String, roomId: String, streamId: String) {
        liveReportBean = LiveReportBean()
        liveReportBean?.let { liveReportBean ->
            liveReportBean.liveTitle = title
            liveReportBean.streamId = streamId
            liveReportBean.liveId = roomId
            liveReportBean.module = "直播预告-结束"
        }
        videoControl?.p0(liveReportBean)
    }

    fun onDestroy() {
        videoControl?.onDestroy()
    }

    fun onPause() {
        videoControl?.d0(true)
    }

    fun onResume() {
        videoControl?.onResume()
    }

    /**
     * A null callback leaves any earlier callback in place.
     */
    fun setRefreshCallBack(refreshCallBack: LiveStatusMaintainer.RefreshLiveCallBack?) {
        refreshCallBack?.let {
            weakRefreshCallBack = WeakReference(it)
        }
    }

    /**
     * Acts only in portrait orientation.
     */
    fun nativeOnBackPressed() {
        if (weakRootView?.get()?.context?.resources?.configuration?.orientation
            == Configuration.ORIENTATION_PORTRAIT
        ) {
            videoControl?.E0()
        }
    }


    /**
     * onRemind has an empty default, so implementers may skip it.
     */
    interface OnPreviewEventListener {
        fun onRemind() {}
    }
}
