package com.heytap.store.business.component.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetVideoCardViewBinding
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Banner card: a picture, with a video view above it that is shown while the item's video plays.
 * The card is clipped to a rounded rectangle of [corner] (or [cornerRadius]) px.
 */
class VideoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    corner: Float = 0f,
    cornerRadius: Float = corner
) : FrameLayout(context, attrs) {

    private val binding: PfHeytapBusinessWidgetVideoCardViewBinding =
        PfHeytapBusinessWidgetVideoCardViewBinding.inflate(LayoutInflater.from(context), this)

    val imgView: TopClipImageView
        get() = binding.cardImageView

    val videoView: TXCloudVideoView
        get() = binding.videoView

    init {
        if (cornerRadius > 0f) {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
            clipToOutline = true
        }
        videoView.visibility = View.GONE
    }

    /** A player is being attached: the video view is shown under the picture until it renders. */
    fun onVideoPrepare() {
        videoView.visibility = View.VISIBLE
        imgView.visibility = View.VISIBLE
    }

    /** The first frame is shown: the picture is hidden. */
    fun onVideoStart() {
        videoView.visibility = View.VISIBLE
        imgView.visibility = View.INVISIBLE
    }

    /** Playback stopped: the picture is shown again. */
    fun onPause() {
        imgView.visibility = View.VISIBLE
        videoView.visibility = View.GONE
    }
}
