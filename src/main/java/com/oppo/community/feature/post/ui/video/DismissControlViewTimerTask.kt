/*
 * Timer task that hides the video detail control bar when it fires.
 */
package com.oppo.community.feature.post.ui.video

import java.lang.ref.WeakReference
import java.util.TimerTask

/**
 * 触摸屏幕过久,隐藏属性控制栏
 */
class DismissControlViewTimerTask(videoDetailActivity: VideoDetailActivity) : TimerTask() {

    /**
     * Held weakly so a pending timer does not keep the activity alive; once the activity is
     * collected, run does nothing.
     */
    private var activityRef: WeakReference<VideoDetailActivity>? = WeakReference(videoDetailActivity)

    override fun run() {
        activityRef?.get()?.hideControlView()
    }
}
