/*
 * Shows video on a TextureView by wrapping its SurfaceTexture in a Surface and passing that
 * Surface to the player it holds. The wrapper is created lazily and cached. The texture listener
 * passes it to the player when the texture becomes available, and passes null and releases it when
 * the texture is destroyed. Measurement fits the view to the video's aspect ratio once the player
 * reports a size.
 */
package com.oplus.gallery.olivesdk.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.oplus.gallery.olivesdk.player.OLiveMediaPlayer
import com.oplus.gallery.olivesdk.util.GLog

internal class TextureOliveVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextureView(context, attrs), IOliveVideo {
    override fun getPlayer(): OLiveMediaPlayer? = videoPlayer

    override fun setPlayer(player: OLiveMediaPlayer?) {
        videoPlayer = player
    }

    private var videoPlayer: OLiveMediaPlayer? = null
        set(value) {
            if (field == value) {
                return
            }
            // The old player is handed a null surface first, so only the current player is given
            // this view's cached Surface.
            field?.setSurface(null)
            field = value
            // Before the texture is available this passes null, and onSurfaceTextureAvailable
            // supplies the Surface later.
            value?.setSurface(surface)
        }

    init {
        setSurfaceTextureListener(object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                videoPlayer?.apply {
                    // The qualifier selects this view's Surface property rather than the
                    // SurfaceTexture parameter of the same name. Reading it here creates the
                    // cached wrapper, because the texture is now available.
                    setSurface(this@TextureOliveVideoView.surface)
                }
                adjustGravity()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                GLog.debug(TAG, "onSurfaceTextureSizeChanged, width: $width, height: $height")
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                videoPlayer?.apply {
                    setSurface(null)
                }
                // The player is given null before the wrapper is released. Clearing the cache
                // makes the next available texture get a fresh wrapper.
                cachedSurface?.release()
                cachedSurface = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        })
    }

    private var cachedSurface: Surface? = null

    private val surface: Surface?
        get() {
            // The wrapper is created once per texture and reused, so every setSurface call gets
            // the same Surface until onSurfaceTextureDestroyed releases it.
            cachedSurface?.let {
                return it
            }
            // A wrapper is built only while a texture exists; otherwise this stays null.
            if (isAvailable) {
                cachedSurface = Surface(this.getSurfaceTexture())
            }
            return cachedSurface
        }

    override fun isReady(): Boolean {
        return videoPlayer?.isPrepared ?: false
    }

    /**
     * 显示surfaceView内容设置为屏幕居中(默认frame左上角)
     */
    private fun adjustGravity() {
        (layoutParams as? FrameLayout.LayoutParams)?.apply {
            // Params are reassigned only when the gravity actually changes, so repeated texture
            // availability does not reapply the same layout.
            if (gravity != Gravity.CENTER) {
                gravity = Gravity.CENTER
                layoutParams = this@apply
            }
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
            // Shrinks whichever side is too long for the video's ratio. For example, a 1080x600
            // spec with 1920x1080 video gives a width of 600*1920/1080 = 1066, so the result is
            // 1066x600.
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
        private const val TAG: String = "TextureOliveVideoView"
    }
}
