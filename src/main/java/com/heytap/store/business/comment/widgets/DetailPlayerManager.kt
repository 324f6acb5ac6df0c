/*
 * Keeps at most one playing video in currentView, the only state shared between the scroll and
 * lifecycle callbacks. Settling the list walks its whole view tree for video views and swaps
 * playback to the first one fully on screen. Each scroll step checks only the current view. play
 * wires the player's status events back into the view and clears currentView when the video
 * completes. The paused flag makes onResume restart only after an onPause that this manager saw.
 * onDestroy releases the player and unregisters the manager.
 */
package com.heytap.store.business.comment.widgets

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imagepicker.gallerypager.VideoCallBackEntity
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants

/**
 * Plays the comment videos of the detail list, one at a time. As a scroll listener it starts the
 * first [CommentDetailVideoView] fully shown once the list settles, and stops the playing one when
 * it leaves the screen; as a lifecycle observer it pauses, resumes and releases that player with the
 * page. Videos play muted.
 */
class DetailPlayerManager(private val context: Context) : RecyclerView.OnScrollListener(),
    DefaultLifecycleObserver {

    /**
     * The view whose player this manager started; null when nothing plays.
     */
    private var currentView: CommentDetailVideoView? = null
    /**
     * Set only by onPause, so the first onResume of a page starts nothing; playback then begins on
     * the next idle scroll.
     */
    private var paused = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Choosing a video only once the list settles avoids starting players mid-fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisible(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val view = currentView ?: return
        // A recycled view is detached, and a partly scrolled-out one fails isFullyShown; either
        // way it stops at once.
        if (!view.isAttachedToWindow || !isFullyShown(view)) {
            stop(view)
        }
    }

    /**
     * Mutes (or unmutes) the player of [view]; a muted view that is playing is also stopped.
     */
    fun setMute(mute: Boolean, view: CommentDetailVideoView) {
        view.player.setMute(mute)
        // Muting a view that is not current only changes its player's mute setting.
        if (mute && view == currentView) {
            stop(view)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        currentView?.let {
            it.player.pause()
            // The view is switched to its paused look while currentView is kept, so onResume can
            // continue it.
            it.showPaused()
        }
        paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!paused) return
        paused = false
        currentView?.let {
            // The view is put back into its playing state before the player resumes.
            it.startPlayback()
            it.player.resume()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        currentView?.let {
            // The player is stopped before it is destroyed; currentView is cleared so later scroll
            // events do nothing.
            it.player.stopPlay(true)
            it.player.onDestroy()
        }
        currentView = null
        // Unregisters itself so the destroyed owner no longer calls into this manager.
        owner.lifecycle.removeObserver(this)
    }

    private fun playVisible(recyclerView: RecyclerView) {
        // Takes the first match in child order. With two fully visible videos, the one earlier in
        // the tree plays.
        val target = findVideoViews(recyclerView).firstOrNull { it.isShown && isFullyShown(it) }
        // Returns early when the same view is still the target, so it is not restarted; this also
        // covers no video with nothing playing.
        if (target == currentView) return
        // Stopping first keeps the one-player rule even when no new target is found.
        currentView?.let { stop(it) }
        target?.let { play(it) }
    }

    private fun play(view: CommentDetailVideoView) {
        val url = view.videoStateValue.url
        // When there is no URL or canPlay is false, nothing starts and currentView stays null
        // after the stop above.
        if (url.isNullOrEmpty() || !view.canPlay()) return
        // Set before playback starts, so scroll and lifecycle events can reach it at once.
        currentView = view
        val progressCallback = view.startPlayback()
        val player = view.player
        // The callback captures this view, so the events update the view that started the player.
        player.setStatusCallback { code, bundle ->
            when (code) {
                VideoPlayerConstants.playerPlaying() -> view.showCover()
                // The bundle's duration and position in ms become floats; a missing bundle gives 0
                // for both.
                VideoPlayerConstants.playerProgress() -> progressCallback?.invoke(
                    VideoCallBackEntity(
                        bundle?.getInt("EVT_PLAY_DURATION_MS")?.toFloat() ?: 0f,
                        bundle?.getInt("EVT_PLAY_PROGRESS_MS")?.toFloat() ?: 0f,
                        0,
                        code,
                        bundle,
                        null
                    )
                )
                VideoPlayerConstants.playbackCompleteState() -> {
                    view.stopPlayback()
                    // Clears currentView only if it still points at this view, since another may
                    // have taken over.
                    if (currentView == view) currentView = null
                }
            }
        }
        // Muting and play-when-ready are set before the URL, so the clip starts muted as soon as
        // it loads.
        player.setMute(true)
        player.setPlayWhenReady(true)
        player.setVideoUrl(url)
    }

    private fun stop(view: CommentDetailVideoView) {
        // Both the player and the view are reset, so the view shows its idle state again.
        view.player.stopPlay(true)
        view.stopPlayback()
        if (currentView == view) currentView = null
    }

    private fun isFullyShown(view: View): Boolean {
        val rect = Rect()
        // All rows of the view must be visible. A 300 px view with 200 px on screen fails, and a 0
        // px view never counts.
        return view.getLocalVisibleRect(rect) && rect.height() >= view.height && view.height > 0
    }

    private fun findVideoViews(group: ViewGroup): List<CommentDetailVideoView> {
        val result = ArrayList<CommentDetailVideoView>()
        // Depth-first, and it does not look inside a video view itself.
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is CommentDetailVideoView -> result.add(child)
                is ViewGroup -> result.addAll(findVideoViews(child))
            }
        }
        return result
    }
}
