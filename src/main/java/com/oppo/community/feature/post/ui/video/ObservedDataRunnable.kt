package com.oppo.community.feature.post.ui.video

import com.oppo.community.feature.post.viewmodel.video.VideoSteamContract

/**
 * Posted by StateCollector on the list after a new video list was set, so it runs once the list
 * has laid out the new pages: the page that is now snapped gets bound and starts playing. The
 * collector posts it only for states that do not resume the running video.
 */
class ObservedDataRunnable(
    private val activity: VideoDetailActivity,
    private val state: VideoSteamContract.State
) : Runnable {
    override fun run() {
        activity.bindCurrentVideo(state.isResumePlay)
    }
}
