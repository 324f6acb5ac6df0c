/*
 * Shows video on a SurfaceView by connecting the player it holds to the holder's surface. The
 * surface can appear and vanish independently of the player. Both the player setter and the holder
 * callbacks therefore pass the current surface, or null, to the player. Measurement fits the view
 * to the video's aspect ratio once the player reports a size.
 */
package com.oplus.gallery.olivesdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.oplus.gallery.olivesdk.player.OLiveMediaPlayer
import com.oplus.gallery.olivesdk.util.GLog

// todo 是否使用TextureView 而不是SurfaceView
internal class SurfaceOliveVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SurfaceView(context, attrs), IOliveVideo {
    /**
     * Reacts to the surface lifecycle. A player set before the surface existed is given the
     * surface here, and is handed null when the surface is destroyed.
     */
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            videoPlayer?.apply {
                setSurface(surface)
            }
            adjustGravity()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            videoPlayer?.apply {
                setSurface(null)
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            GLog.debug(TAG, "format: $format, width: $width, height: $height")
        }
    }

    override fun getPlayer(): OLiveMediaPlayer? = videoPlayer

    override fun setPlayer(player: OLiveMediaPlayer?) {
        videoPlayer = player
    }

    private var videoPlayer: OLiveMediaPlayer? = null
        set(value) {
            if (value == field) {
                // already set, do nothing
                return
            }
            // The old player is handed a null surface before the new one is stored, so only the
            // current player is given this view's surface.
            field?.setSurface(null)
            field = value
            // If the surface is not valid yet, this passes null, and surfaceCreated supplies the
            // real surface later.
            value?.setSurface(surface)
        }

    init {
        holder.addCallback(surfaceHolderCallback)
    }

    private val surface: Surface?
        get() {
            val surface = holder.surface
            // Returns null until the holder's surface is valid, so callers never pass an unready
            // surface to the player.
            if (!surface.isValid) {
                return null
            }
            return surface
        }

    override fun isReady(): Boolean {
        // Without a player the view is never ready.
        return videoPlayer?.isPrepared ?: false
    }

    /**
     * 显示surfaceView内容设置为屏幕居中(默认frame左上角)
     */
    private fun adjustGravity() {
        (layoutParams as? FrameLayout.LayoutParams)?.apply {
            gravity = Gravity.CENTER
            // Reassigning the params makes the view apply the centred gravity.
            layoutParams = this@apply
        }
    }

    override fun getView(): View {
        return this
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val videoWidth = videoPlayer?.videoWidth ?: 0
        val videoHeight = videoPlayer?.videoHeight ?: 0
        // A zero size, from a missing player or unknown video dimensions, falls back to the
        // default measurement.
        if (videoWidth <= 0 || videoHeight <= 0) {
            // 尚未初始化完成，使用默认方法测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            var width = MeasureSpec.getSize(widthMeasureSpec)
            var height = MeasureSpec.getSize(heightMeasureSpec)
            // Shrinks whichever side is too long for the video's ratio. For example, a 1080x1920
            // spec with 1920x1080 video gives a height of 1080*1080/1920 = 607, so the result is
            // 1080x607.
            if (width.toDouble() / height > videoWidth.toDouble() / videoHeight) {
                width = (height.toDouble() * videoWidth / videoHeight).toInt()
            } else {
                height = (width.toDouble() * videoHeight / videoWidth).toInt()
            }
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    companion object {
        private const val TAG: String = "SurfaceOliveVideoView"
    }
}
