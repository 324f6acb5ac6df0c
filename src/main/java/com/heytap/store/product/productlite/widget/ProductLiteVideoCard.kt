/*
 * Shows one video page of the gallery: a preview image over a player inflated from a ViewStub, a
 * progress bar, a mute button and a play-state button. Taps on the state or mute button are
 * forwarded to the ProductLitePlayerManager. The show, reset, restart, pause and fade methods let
 * outside code set the button icon and visibility to match the player. Most visibility changes go
 * through toggleStateButtonWithDelay, which first cancels any pending delayed change. The
 * ItemState given in bind carries playing and autoPlay between binds, and autoPlay mirrors the
 * mute button's selected state.
 */
package com.heytap.store.product.productlite.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.videoplayer.view.VideoPlayerLiteVideoCardPlayStateButton
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerViewWrapper
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.data.newdata.ResourceForm
import com.heytap.store.product.productlite.adapter.ProductLiteListAdapter
import com.heytap.store.product.productlite.util.ProductLitePlayerManager

class ProductLiteVideoCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val playerWrapper = VideoPlayerViewWrapper()
    private lateinit var progressBar: ProgressBar
    private lateinit var muteButton: ImageButton
    private lateinit var stateButton: VideoPlayerLiteVideoCardPlayStateButton
    private lateinit var bgView: ImageView
    /**
     * Set by bind; until then isItemSelected is false and writes to the state are skipped.
     */
    private var itemState: ProductLiteListAdapter.ItemState? = null
    /**
     * The pending delayed visibility change, if any; every toggle cancels it and clears it.
     */
    private var mHandlerR: VisibilityChangeRunner? = null
    var playerManager: ProductLitePlayerManager? = null
    var videoUrl: String = ""
    val videoPlayerViewWrapper: VideoPlayerViewWrapper
        get() = playerWrapper

    /**
     * A selected mute button means muted.
     */
    val isMuted: Boolean
        get() = muteButton.isSelected

    val isItemSelected: Boolean
        get() = itemState?.playing ?: false

    /**
     * Inflates the player stub through the wrapper and wires the button and card click handlers;
     * every lateinit view is assigned here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val stub = findViewById<ViewStub>(R.id.product_lite_video_card_player)
        playerWrapper.inflateStub(stub)
        bgView = findViewById(R.id.product_lite_video_card_bg)
        stateButton = findViewById(R.id.product_lite_video_card_state_button)
        stateButton.setOnClickListener(this::onStateButtonClick)
        setOnClickListener(this::onCardClick)

        progressBar = findViewById(R.id.product_lite_video_card_progressbar)
        muteButton = findViewById(R.id.product_lite_video_card_mute_button)
        // Pill-shaped clip whose outline uses the small-button dimensions rather than the view's
        // measured size, with a radius of half the height, e.g. 12 for a height of 24.
        muteButton.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val width =
                    resources.getDimensionPixelSize(R.dimen.pf_product_product_lite_card_small_button_width)
                val height =
                    resources.getDimensionPixelSize(R.dimen.pf_product_product_lite_card_small_button_height)
                outline.setRoundRect(0, 0, width, height , (height / 2).toFloat())
            }
        }
        muteButton.clipToOutline = true
        muteButton.setOnClickListener(::onMuteButtonClick)

    }

    /**
     * Hands the current button state to the player manager, which decides what happens; nothing
     * happens before setPlayManager.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onStateButtonClick(view: View) {
        playerManager?.onButtonStateChanged(stateButton.state, this)
    }

    /**
     * In the PLAY state a tap acts like pressing the state button. In PAUSE it flips the button's
     * visibility at once and, if that made it visible, schedules a flip back, so a hidden button
     * shows and then hides after 1000 ms. Any other state just shows the button.
     */
    private fun onCardClick(view: View) {
        if (stateButton.state === VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PLAY) {
            stateButton.callOnClick()
        } else if (stateButton.state === VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PAUSE) {
            toggleStateButtonWithDelay(false, true, true)
            if (stateButton.visibility == View.VISIBLE) {
                toggleStateButtonWithDelay(true, true, true)
            }
        } else {
            stateButton.visibility = View.VISIBLE
        }
    }

    /**
     * Flips mute, refreshes the icon, tells the manager, and stores the mute flag as autoPlay so
     * the next bind restores it.
     */
    private fun onMuteButtonClick(view: View) {
        view.isSelected = !view.isSelected
        updateMuteIcon()
        playerManager?.setMute(muteButton.isSelected, this)
        itemState?.autoPlay = muteButton.isSelected
    }

    private fun updateMuteIcon() {
        var muteIconId = R.drawable.pf_product_product_audio_on
        if (muteButton.isSelected) {
            muteIconId = R.drawable.pf_product_product_audio_off
        }
        muteButton.setImageDrawable(ContextCompat.getDrawable(context, muteIconId))
    }

    // With invert the current visibility of the state button is flipped, otherwise visible decides it.
    private fun toggleStateButtonWithDelay(delay: Boolean, invert: Boolean, visible: Boolean) {
        removeCallbacks(mHandlerR)
        mHandlerR = null
        val visibility = if (invert) {
            if (stateButton.visibility == View.VISIBLE) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        } else {
            if (visible) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
        if (delay) {
            mHandlerR = VisibilityChangeRunner(visibility, stateButton)
            postDelayed(mHandlerR, HIDE_DELAY_MS)
        } else {
            stateButton.visibility = visibility
        }
    }

    /**
     * Shows the pause icon and hides the button without changing itemState.playing.
     */
    fun showPausedState() {
        stateButton.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PAUSE)
        toggleStateButtonWithDelay(false, false, false)
    }

    fun showBufferingState() {
        stateButton.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
        toggleStateButtonWithDelay(false, false, true)
    }

    /**
     * Sets playing to pausedByClick or its current value, so this call never clears it: false with
     * playing true stays true, and false with playing false stays false.
     */
    fun showPlayingState(pausedByClick: Boolean) {
        stateButton.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PLAY)
        itemState?.playing = pausedByClick || itemState?.playing ?: false
        toggleStateButtonWithDelay(false, false, true)
    }

    /**
     * Empties the progress bar and brings the preview image back to full opacity over the player,
     * with the button shown.
     */
    fun resetPlayback() {
        updateProgress(0, 0)
        stateButton.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PLAY)
        bgView.alpha = 1f
        toggleStateButtonWithDelay(false, false, true)
    }

    /**
     * Shows buffering, empties the progress bar and marks the item as not playing.
     */
    fun restartPlayback() {
        stateButton.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
        updateProgress(0, 0)
        itemState?.playing = false
        toggleStateButtonWithDelay(false, false, true)
    }

    /**
     * Fades the preview out over 200 ms to reveal the player, and hides the button.
     */
    fun fadeOutBackground() {
        bgView.animate().alpha(0f).setDuration(200)
        toggleStateButtonWithDelay(false, false, false)
    }

    /**
     * Unlike showPausedState, this also marks the item as not playing.
     */
    fun pausePlayback() {
        stateButton.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PAUSE)
        itemState?.playing = false
        toggleStateButtonWithDelay(false, false, false)
    }

    /**
     * Stores the shared state and records the URL, empty when absent. Loads the preview if there
     * is one, styles the progress bar by the price bar switch, and restores mute from autoPlay.
     */
    fun bind(form: ResourceForm, state: ProductLiteListAdapter.ItemState, priceBarAbSwitch: Boolean?) {
        itemState = state
        videoUrl = form.url ?: ""
        form.previewImage?.let { ImageLoader.loadImage(it, bgView) }
        if (priceBarAbSwitch == true) {
            // With the switch on: top-colour progress on a disabled-white track, inset 12 dp on
            // each side; otherwise brand-colour progress on a transparent track with no inset. The
            // cast requires a FrameLayout parent, and reassigning layoutParams makes the margin
            // change take effect.
            progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(
                context, com.heytap.store.base.core.R.color.oui_color_bg_top))
            progressBar.progressBackgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_disabled_white))
            progressBar.layoutParams.apply {
                this as FrameLayout.LayoutParams
                marginStart = SizeUtils.dp2px(12f)
                marginEnd = SizeUtils.dp2px(12f)
                progressBar.layoutParams = this
            }
        } else {
            progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(
                context, com.heytap.store.base.core.R.color.oui_color_brand_normal))
            progressBar.progressBackgroundTintList = ColorStateList.valueOf(
                Color.TRANSPARENT)
            progressBar.layoutParams.apply {
                this as FrameLayout.LayoutParams
                marginStart = SizeUtils.dp2px(0f)
                marginEnd = SizeUtils.dp2px(0f)
                progressBar.layoutParams = this
            }
        }
        muteButton.isSelected = state.autoPlay
        updateMuteIcon()
    }

    fun setButtonState(state: VideoPlayerLiteVideoCardPlayStateButton.ButtonState) {
        stateButton.applyState(state)
    }

    /**
     * max is set first so the new progress is clamped against the new max; passing 0 and 0 empties
     * the bar.
     */
    fun updateProgress(progress: Int, max: Int) {
        progressBar.max = max
        progressBar.progress = progress
    }

    fun setPlayManager(manager: ProductLitePlayerManager) {
        this.playerManager = manager
    }

    /**
     * Holds the visibility chosen when it was posted and applies it when run.
     */
    class VisibilityChangeRunner(var visibility: Int, var view: View) :
        Runnable {
        override fun run() {
            view.visibility = visibility
        }

    }

    companion object {
        const val HIDE_DELAY_MS = 1000L
    }
}
