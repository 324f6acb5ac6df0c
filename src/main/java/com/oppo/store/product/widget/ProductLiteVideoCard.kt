/*
 * Shows a video card: a preview image, a play-state button, a progress bar and a mute toggle, laid
 * over a TXCloudVideoView. Its child views are looked up in onFinishInflate, so bind and the
 * playback methods must only run after inflation. bind copies the URL, preview image and mute flag
 * from a ResourceForm and keeps the shared ItemState; the mute button and several playback methods
 * write back to that state's enabled and exposed fields. Taps on the state button go to the player
 * manager, which then drives the card through play, pause, showBuffering, reset and similar calls.
 * All changes to the button's visibility go through one pending runnable, so a newer change
 * cancels a delayed one.
 */
package com.oppo.store.product.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.product.R
import com.oppo.store.product.adapter.ProductLiteListAdapter
import com.oppo.store.product.util.ProductLitePlayerManager
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.widget.ProductLiteVideoCardPlayStateButton
import com.tencent.rtmp.ui.TXCloudVideoView

class ProductLiteVideoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var bgView: ImageView
    private lateinit var stateButton: ProductLiteVideoCardPlayStateButton
    private lateinit var progressBar: ProgressBar
    private lateinit var muteButton: ImageButton
    /**
     * Holds the one delayed visibility change still queued on this view, so the next visibility
     * update can cancel it.
     */
    private var visibilityChangeRunner: VisibilityChangeRunner? = null
    private var itemState: ProductLiteListAdapter.ItemState? = null
    var videoUrl = ""
    lateinit var playerView: TXCloudVideoView
    var playerManager: ProductLitePlayerManager? = null

    /**
     * The mute state is the mute button's selected flag, not a separate field; reading it before
     * onFinishInflate throws, because muteButton is lateinit.
     */
    val isMuted
        get() = muteButton.isSelected

    /**
     * False until bind has stored an item state.
     */
    val isItemSelected
        get() = itemState?.exposed ?: false

    // toggle flips the current visibility; otherwise visible decides it. delayed applies it after hideDelayMillis.
    private fun updateStateButtonVisibility(delayed: Boolean, toggle: Boolean = false, visible: Boolean = true) {
        // Cancelling first stops an older delayed change from overriding the visibility set by
        // this call.
        removeCallbacks(visibilityChangeRunner)
        visibilityChangeRunner = null
        val visibility = when {
            // toggle wins over visible; a VISIBLE button becomes INVISIBLE, not GONE, so it keeps
            // its place in the layout.
            toggle -> if (stateButton.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            !visible -> View.INVISIBLE
            else -> View.VISIBLE
        }
        if (!delayed) {
            stateButton.visibility = visibility
        } else {
            // The runner stores the target visibility worked out now, not at the time it runs.
            visibilityChangeRunner = VisibilityChangeRunner(visibility, stateButton)
            visibilityChangeRunner?.let {
                // After hideDelayMillis (1000 ms), the button takes that visibility unless another
                // call cancels the runner first.
                postDelayed(it, hideDelayMillis)
            }
        }
    }

    fun bind(form: ResourceForm, state: ProductLiteListAdapter.ItemState) {
        this.itemState = state
        videoUrl = form.url ?: ""
        ImageLoader.loadImage(form.previewImage, bgView)
        // Selected means muted and shows the audio-off icon; restoring it from state.enabled keeps
        // the mute choice when the card is bound again.
        muteButton.isSelected = state.enabled
        updateMuteIcon()
    }

    private fun updateMuteIcon() {
        val drawableId = if (muteButton.isSelected) {
            R.drawable.product_audio_off
        } else {
            R.drawable.product_audio_on
        }
        muteButton.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
    }

    /**
     * Unlike pause, this also clears exposed on the shared item state.
     */
    fun pausePlayback() {
        stateButton.changeState(ProductLiteVideoCardPlayStateButton.ButtonState.PAUSE)
        itemState?.exposed = false
        updateStateButtonVisibility(false, false, false)
    }

    fun pause() {
        stateButton.changeState(ProductLiteVideoCardPlayStateButton.ButtonState.PAUSE)
        updateStateButtonVisibility(false, false, false)
    }

    fun showBuffering() {
        stateButton.changeState(ProductLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
        updateStateButtonVisibility(false, false, true)
    }

    fun play(keepBg: Boolean) {
        stateButton.changeState(ProductLiteVideoCardPlayStateButton.ButtonState.PLAY)
        itemState?.run {
            // This can only turn exposed on: with keepBg false it keeps its old value.
            exposed = keepBg || exposed
        }
        updateStateButtonVisibility(false, false, true)
    }

    /**
     * Brings back the full-opacity preview that fadeOutBackground hides.
     */
    fun reset() {
        setProgress(0, 0)
        stateButton.changeState(ProductLiteVideoCardPlayStateButton.ButtonState.PLAY)
        bgView.alpha = 1f
        updateStateButtonVisibility(false, false, true)
    }

    fun prepareBuffering() {
        stateButton.changeState(ProductLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
        setProgress(0, 0)
        itemState?.exposed = false
        updateStateButtonVisibility(false, false, true)
    }

    fun fadeOutBackground() {
        // The preview fades to fully transparent over 200 ms, showing the player view beneath it,
        // while the state button is hidden at once.
        bgView.animate().alpha(0F).setDuration(200)
        updateStateButtonVisibility(false, false, false)
    }

    fun setPlayManager(manager: ProductLitePlayerManager) {
        this.playerManager = manager
    }

    fun setButtonState(state: ProductLiteVideoCardPlayStateButton.ButtonState) {
        stateButton.changeState(state)
    }

    /**
     * max is set before progress so that progress is clamped to the new total, not the old one;
     * passing 0, 0 empties the bar.
     */
    fun setProgress(progress: Int, total: Int) {
        progressBar.max = total
        progressBar.progress = progress
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        playerView = findViewById<TXCloudVideoView>(R.id.product_lite_video_card_player)
        bgView = findViewById<ImageView>(R.id.product_lite_video_card_bg)
        stateButton = findViewById<ProductLiteVideoCardPlayStateButton>(R.id.product_lite_video_card_state_button).apply {
            setOnClickListener {
                // Inside apply, state is the button's own current state, which is passed with this
                // card to the manager.
                playerManager?.onPlayButtonClicked(state, this@ProductLiteVideoCard)
            }
        }
        // Tapping the card body in PAUSE toggles the button; PLAY acts as a tap on the button; any
        // other state, such as BUFFERING, just shows the button.
        setOnClickListener {
            when (stateButton.state) {
                ProductLiteVideoCardPlayStateButton.ButtonState.PAUSE -> {
                    updateStateButtonVisibility(false, true)
                    if (stateButton.visibility == View.VISIBLE) {
                        // If the toggle made the button visible, a second toggle is queued: its
                        // target is worked out now as INVISIBLE, so the button hides again after
                        // one second.
                        updateStateButtonVisibility(true, true)
                    }
                }
                ProductLiteVideoCardPlayStateButton.ButtonState.PLAY -> {
                    stateButton.callOnClick()
                }
                else -> {
                    stateButton.visibility = View.VISIBLE
                }
            }
        }
        progressBar = findViewById<ProgressBar>(R.id.product_lite_video_card_progressbar).apply {
            // The progress is drawn red on a transparent track.
            progressTintList = ColorStateList.valueOf(Color.parseColor("#FFF43131"))
            progressBackgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        }
        muteButton = findViewById<ImageButton>(R.id.product_lite_video_card_mute_button).apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline uses fixed dimension resources, not the view's measured size; a
                    // radius of half the height makes a pill shape, for example height 40 px gives
                    // radius 20.
                    val width = this@ProductLiteVideoCard.resources.getDimensionPixelSize(R.dimen.product_lite_card_small_button_width)
                    val height = this@ProductLiteVideoCard.resources.getDimensionPixelSize(R.dimen.product_lite_card_small_button_height)
                    outline.setRoundRect(0, 0, width, height, height / 2)
                }
            }
            clipToOutline = true
            setOnClickListener {
                // Flip the flag, refresh the icon, tell the manager, then save the choice into the
                // item state so bind can restore it.
                it.isSelected = !it.isSelected
                updateMuteIcon()
                playerManager?.setMute(it.isSelected, this@ProductLiteVideoCard)
                itemState?.enabled = it.isSelected
            }
        }
    }

    /**
     * Posted on the card; when it runs, it applies whatever visibility it was built with.
     */
    class VisibilityChangeRunner(var visibility: Int, var view: View) : Runnable {
        override fun run() {
            view.visibility = visibility
        }
    }

    companion object {
        const val hideDelayMillis = 1000L
    }
}
