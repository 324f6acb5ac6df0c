/*
 * Fits a video view inside its ConstraintLayout parent while keeping the video's aspect ratio.
 * bindVideo reads the pixel size from the URL's metadata on an IO thread and then resizes on the
 * main thread. setViews resizes right away, on attach, or after the next layout pass, depending on
 * whether the parent has been measured. _applyResize works only when the parent size differs from
 * the cached playerWidth and playerHeight. When the caller sets isObserving, views are also
 * measured and placed directly.
 */
package com.heytap.store.platform.videoplayer.util

import android.media.MediaMetadataRetriever
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.platform.tools.SizeUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoResetSizeUtil {
    var isObserving = false
    var lastVideoUrl: String? = null
    /**
     * A value of -1 means the size is unknown, and _applyResize does nothing until both values are
     * known.
     */
    var videoWidth = -1
    var videoHeight = -1
    /**
     * Holds the parent size last applied, and resetting it to -1 forces the next resize to
     * recompute.
     */
    var playerWidth = -1
    var playerHeight = -1
    var isReady:Boolean = false
    /**
     * Acts once: on its first layout callback it unregisters itself and resizes with the views
     * that setViews stored.
     */
    private val observeListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        var videoView: View? = null
        var playerView: View? = null
        var bottomView: View? = null
        override fun onGlobalLayout() {
            videoView?.let {
                it.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                _applyResize(it, playerView, bottomView)
            }
        }
    }

    private fun _layoutView(view: View, w: Int, h: Int, top: Int, left: Int) {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
    }

    private fun _applyResize(mediaPlayer: View, videoControlView: View?, imageView: View?) {
        val playerParent = (mediaPlayer.parent as? ConstraintLayout) ?: return
        if (videoWidth == -1 || videoHeight == -1) {
            return
        }
        val parentWidth = playerParent.width
        val parentHeight = playerParent.height
        // The bottom view is pinned so its lower edge sits at the cached playerHeight. If it is
        // still unmeasured, it gets match-width, wrap-height params and 45dp is used as its
        // height.
        if (imageView != null && imageView.getVisibility() == View.VISIBLE && isObserving) {
            var imgH: Int = if (imageView.height == 0) {
                val lp: ViewGroup.LayoutParams = imageView.layoutParams
                lp.width = -1
                lp.height = -2
                imageView.layoutParams = lp
                SizeUtils.dp2px(45f)
            } else {
                imageView.getHeight()
            }
            val top = playerHeight - imgH
            _layoutView(imageView, playerWidth, imgH, top, 0)
        }
        if (parentWidth == playerWidth && parentHeight == playerHeight) {
            return
        } else {
            playerWidth = parentWidth
            playerHeight = parentHeight
            // The new size is cached even when it is not positive, so a later call with a measured
            // parent still differs and goes ahead.
            if (playerWidth <= 0 || playerHeight <= 0) {
                return
            }
            val videoScale = videoWidth.toFloat() / videoHeight
            val viewScale = parentWidth.toFloat() / parentHeight
            val lp: ViewGroup.LayoutParams = mediaPlayer.layoutParams
            val videoNewWidth: Int
            var videoNewHeight: Int
            var left: Int
            var top: Int
            // A wider video fills the width, as in this example: 1920x1080 in a 1080x1920 parent
            // gives a height of 607, a top of (1920-607)/2=656, and after the 1.1 shift a top of
            // 721.
            if (videoScale > viewScale) {//横向占满
                lp.width = -1
                lp.height = -2
                videoNewWidth = playerWidth
                videoNewHeight = (videoNewWidth / videoScale).toInt()
                left = 0
                top = (playerHeight - videoNewHeight) / 2

                //略微下移
                top = (top * 1.1).toInt()
            } else {//竖向占满, 两端有黑边
                lp.width = -2
                lp.height = -1
                videoNewHeight = playerHeight
                videoNewWidth = (videoNewHeight * videoScale).toInt()
                left = (playerWidth - videoNewWidth) / 2
                top = 0
            }
            mediaPlayer.layoutParams = lp
            // When not observing, only the layout params change and the ConstraintLayout places
            // the view itself.
            if (isObserving) {
                _layoutView(mediaPlayer, videoNewWidth, videoNewHeight, top, left)
                // The control view keeps its current size and is centred in the player area.
                if (videoControlView != null) {
                    val vcW = videoControlView.width
                    val vcH = videoControlView.height
                    val vcLeft = (playerWidth - vcW) / 2
                    val vcTop = (playerHeight - vcH) / 2
                    _layoutView(videoControlView, vcW, vcH, vcTop, vcLeft)
                }
            }
        }
    }

    fun _layoutViewFrame() {
        if (isObserving == false) {
            return
        }
        // Runs on the next frame. Calling onGlobalLayout directly also removes the listener if it
        // was registered.
        Choreographer.getInstance().postFrameCallback {
            observeListener.onGlobalLayout()
        }
    }

    fun bindVideo(videoUrl: String, videoView: View) {
        if(videoUrl.isEmpty()) return
        // lastVideoUrl is set before the metadata loads, so a URL whose read failed is not
        // retried.
        if(videoUrl == lastVideoUrl) return
        lastVideoUrl = videoUrl
        // A stream with one item moves the blocking metadata read onto the IO scheduler. Errors
        // from setDataSource or toInt reach the empty error handler, and finally always releases
        // the retriever.
        Observable.create<Boolean> {
            it.onNext(true)
            it.onComplete()
        }.map {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(videoUrl)
                    val w = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    videoWidth = w?.toInt() ?: -1
                    val h = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    videoHeight = h?.toInt() ?: -1
                } finally {
                    this.release()
                }
            }
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            videoView.alpha = 1f
            // The new video may have a different aspect ratio, so the stored parent size is cleared.
            playerWidth = -1
            playerHeight = -1
            _applyResize(videoView, null, null)
        }, {
            // Metadata could not be read; sizes stay as they are.
        })
    }

    fun setViews(videoView: View, playerView: View, bottomView: View) {
        val mediaPlayerParent = videoView.parent as View?
        observeListener.videoView = videoView
        observeListener.playerView = playerView
        observeListener.bottomView = bottomView
        if(isObserving) {
            _layoutViewFrame()
            return
        }
        if (mediaPlayerParent != null && mediaPlayerParent.height > 0 && mediaPlayerParent.width > 0) {
            _applyResize(videoView, playerView, bottomView)
        } else if (mediaPlayerParent == null) {
            videoView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View?) {
                    if(videoWidth == -1 || videoHeight == -1) {
                        _applyResize(videoView, playerView, bottomView)
                    } else {
                        videoView.viewTreeObserver.addOnGlobalLayoutListener(observeListener)
                    }
                    videoView.removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(v: View?) {
                }
            })
        } else {
            // The parent is attached but not yet measured, so the resize waits for the next layout
            // pass.
            videoView.viewTreeObserver.addOnGlobalLayoutListener(observeListener)
        }
    }

    fun release() {
        // The sizes and lastVideoUrl are kept, so binding the same URL again does nothing.
        observeListener.videoView?.run {
            this.viewTreeObserver.removeOnGlobalLayoutListener(this@VideoResetSizeUtil.observeListener)
        }
        isObserving = false
    }
}
