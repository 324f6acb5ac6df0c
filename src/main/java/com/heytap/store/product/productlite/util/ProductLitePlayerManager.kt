/*
 * Keeps one looping VideoPlayerWrapper and at most one current video card. Input arrives from four
 * places: gallery page changes, a card's button and mute taps, scroll-idle events from the
 * RecyclerView, and lifecycle callbacks. play binds the player to a card's view and URL,
 * stopCurrent unbinds it, and onDestroy releases the player.
 */
package com.heytap.store.product.productlite.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.videoplayer.view.VideoPlayerLiteVideoCardPlayStateButton
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper
import com.heytap.store.product.productlite.widget.ProductLiteCardOnPageChangeListener
import com.heytap.store.product.productlite.widget.ProductLiteListCard
import com.heytap.store.product.productlite.widget.ProductLiteVideoCard

/**
 * 微商详列表的视频播放：整个列表共用一个播放器，翻到视频卡片时把播放器挂到这张卡片上播放，
 * 翻走、卡片滑出屏幕或页面暂停时暂停；卡片上的播放/暂停按钮与静音按钮经这里控制播放器。
 */
class ProductLitePlayerManager(private val context: Context) : RecyclerView.OnScrollListener(),
    DefaultLifecycleObserver, ProductLiteCardOnPageChangeListener {

    /**
     * Null before initPlayer and after onDestroy; play creates it again through initPlayer when
     * needed.
     */
    private var player: VideoPlayerWrapper? = null
    /**
     * The card the player is bound to. Taps from any other card cannot pause it or change its
     * mute.
     */
    private var currentCard: ProductLiteVideoCard? = null

    fun initPlayer() {
        if (player == null) {
            player = VideoPlayerWrapper(context).apply { setLooping(true) }
        }
    }

    /**
     * Any page whose candidate view is not a video card stops the current playback, for example
     * when the user swipes to an image page.
     */
    override fun onPageChanged(page: Int, listCard: ProductLiteListCard, candidateView: View?) {
        val card = candidateView as? ProductLiteVideoCard
        if (card != null) {
            play(card)
        } else {
            stopCurrent()
        }
    }

    /** 卡片上的按钮被点击：正在播放（PLAY）时暂停，已暂停（PAUSE）时继续；缓冲中不处理。 */
    fun onButtonStateChanged(state: VideoPlayerLiteVideoCardPlayStateButton.ButtonState, card: ProductLiteVideoCard) {
        when (state) {
            VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PLAY -> {
                if (card === currentCard) {
                    player?.pause()
                    card.pausePlayback()
                }
            }
            VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PAUSE -> {
                if (card === currentCard) {
                    player?.resume()
                    card.showPlayingState(true)
                } else {
                    // Tapping a paused card that is not current starts it, and the card that held
                    // the player is stopped.
                    play(card)
                }
            }
            VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING -> {
            }
        }
    }

    fun setMute(mute: Boolean, card: ProductLiteVideoCard) {
        if (card === currentCard) {
            player?.setMute(mute)
        }
    }

    private fun play(card: ProductLiteVideoCard) {
        initPlayer()
        val player = player ?: return
        // Only a different card rebinds the view and URL and restarts playback; replaying the
        // current card just resumes it.
        if (card !== currentCard) {
            stopCurrent()
            currentCard = card
            player.setPlayerViewWrapper(card.videoPlayerViewWrapper)
            player.setVideoUrl(card.videoUrl)
            card.restartPlayback()
        }
        // Mute is reapplied from the card on each play, so the card's own mute state wins over
        // whatever the player last had.
        player.setMute(card.isMuted)
        player.setPlayWhenReady(true)
        player.resume()
        card.showPlayingState(false)
    }

    private fun stopCurrent() {
        val card = currentCard ?: return
        player?.stopPlay(false)
        card.resetPlayback()
        // Clearing the field makes later stopCurrent calls return early and turns off the scroll
        // and lifecycle handling until the next play.
        currentCard = null
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Checked only when scrolling settles, not on every scroll frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val card = currentCard ?: return
        // The card was scrolled off screen: stop it rather than play unseen.
        if (!card.isAttachedToWindow || !card.getGlobalVisibleRect(Rect())) {
            stopCurrent()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        currentCard?.let {
            player?.pause()
            it.pausePlayback()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        currentCard?.let {
            // Resumes only if the card still reports itself as selected; otherwise it stays paused
            // after the pause from onPause.
            if (it.isItemSelected) {
                player?.resume()
                it.showPlayingState(false)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        player?.stopPlay(true)
        player?.onDestroy()
        // Nulling the player lets a later initPlayer or play build a new one.
        player = null
        currentCard = null
    }
}
