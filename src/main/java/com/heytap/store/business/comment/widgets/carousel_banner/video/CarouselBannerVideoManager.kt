/*
 * Coordinates muted video playback with a carousel banner. setDataList builds one VideoController
 * for each item that has a video URL, keyed by data index. onItemAttached, onVisibilityChanged and
 * the snap listener then play or stop those controllers as pages are shown, scrolled away or
 * hidden. Controller events come back through playEventCallback, which pauses banner rotation
 * while a video plays and resumes it otherwise. setDataList has to run first, because hasData
 * gates both attach and visibility handling.
 */
package com.heytap.store.business.comment.widgets.carousel_banner.video

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup

import androidx.core.util.valueIterator
import androidx.core.view.children

import com.heytap.store.business.comment.data.entity.AdvertDetail
import com.heytap.store.business.comment.widgets.carousel_banner.ICarouselBannerAction
import com.heytap.store.business.comment.widgets.carousel_banner.MediaCardView
import com.heytap.store.platform.tools.ContextGetterUtils

class CarouselBannerVideoManager constructor(
    var carouselBannerAction: ICarouselBannerAction
) {

    /**
     * Remembers the last visibility, so repeated calls with the same value do nothing.
     */
    private var isShown = false // 是否在屏幕可见

    private var hasData = false

    /**
     * Size of the last data list. A value of 1 lets attaches skip the snap-page check.
     */
    private var itemCount = 0

    /**
     * Keyed by data index. Items without a video URL have no entry, so lookups return null and the
     * ?. calls skip them.
     */
    private val controllers = SparseArray<VideoController>()


    /**
     * position is the controller's VideoState.progress, which holds its data index. A PLAYING
     * event pauses rotation so the page stays on the video. PAUSE and STOP resume rotation.
     */
    private val playEventCallback: (position: Int, event: Int, bundle: Bundle?) -> Unit =
        { position, event, _ ->
            val controller = controllers[position]
            if (event == VideoState.getPlayerConstant()) {
                // Rotation resumes, then the controller is stopped and removed, so later lookups
                // for this index return null.
                carouselBannerAction.resume()
                controller?.stop()
                controllers.remove(position)
                if (itemCount == 1) {
                    startPlayback(0)
                }
            } else {
                if (event == VideoState.PlayState.PLAYING.status) {
                    carouselBannerAction.pause()
                } else if (event == VideoState.PlayState.PAUSE.status) {
                    carouselBannerAction.resume()
                } else if (event == VideoState.PlayState.STOP.status) {
                    carouselBannerAction.resume()
                }
            }
        }

    /**
     * Searches nested view groups depth-first and returns the first MediaCardView found, or null.
     */
    private fun findMediaCardView(parent: ViewGroup): MediaCardView? {
        return parent.children.firstNotNullOfOrNull { child ->
            if (child is MediaCardView) {
                child
            } else if (child is ViewGroup) {
                findMediaCardView(child)
            } else {
                null
            }
        }

    }

    /**
     * Takes a layout position. The item view is looked up by that position, but the controller is
     * looked up by the data index from getDataPosition.
     */
    private fun startPlayback(position: Int) {
        val realPosition = carouselBannerAction.getDataPosition(position)

        val controller = controllers[position]
        val mediaCardView = when (val view = carouselBannerAction.getItemView(position)) {
            is MediaCardView -> view
            is ViewGroup -> findMediaCardView(view)
            else -> null
        }

        mediaCardView?.let {
            attachPlayView(realPosition, it)
        }
    }

    /**
     * position here is a data index, not a layout position.
     */
    private fun attachPlayView(position: Int, mediaCardView: MediaCardView) {
        val controller = controllers[position]
        controller?.play(mediaCardView)
    }

    private fun stopPosition(position: Int) {
        val controller = controllers[position]
        controller?.stop()
    }


    private fun forEachController(operation: (controller: VideoController) -> Unit) {
        controllers.valueIterator().forEach { operation.invoke(it) }
    }


    fun destroy() {
        forEachController { it.destroy() }
    }

    /**
     * Any old controllers are stopped and released before the clear, so no player keeps running unreferenced.
     * Items without a video URL get no controller.
     */
    fun <T> setDataList(dataList: List<T>, itemCount: Int) {
        forEachController {
            it.stop()
            it.destroy()
        }
        // itemCount comes from the list size. The itemCount parameter is used only in the
        // single-item check below.
        this.itemCount = dataList.size
        hasData = true
        controllers.clear()
        dataList.forEachIndexed { index, t ->
            val url = (t as? AdvertDetail)?.video
            if (url.isNullOrEmpty()) {
                return@forEachIndexed
            }
            val videoState = VideoState()
            videoState.videoUrl = url
            // progress carries the data index, which the controller passes back as position in
            // every playCallback call.
            videoState.progress = index
            val controller = VideoController(ContextGetterUtils.getApplication(), videoState)
            controller.playCallback = playEventCallback
            controllers.put(index, controller)
        }
        // With one item, controller 0 gets a callback that ignores play, pause and stop, so
        // rotation is not paused; only the player-constant event restarts playback at 0.
        if (itemCount == 1 && controllers.size() > 0) {
            controllers[0].playCallback = { _, event, _ ->
                if (event == VideoState.getPlayerConstant()) {
                    startPlayback(0)
                }
            }
        }
    }

    /**
     * With more than one item, only the current snap page proceeds, and only after setDataList.
     * For example, with 3 items and snap page 2, an attach at 1 returns. When the banner is
     * hidden, rotation is paused instead of playing.
     */
    fun onItemAttached(mediaCardView: MediaCardView, position: Int) {
        if (itemCount > 1 && (!hasData || position != carouselBannerAction.getSnapPosition())) {
            return
        }
        if (isShown) {
            val realPosition = carouselBannerAction.getDataPosition(position)
            carouselBannerAction.resume()
            attachPlayView(realPosition, mediaCardView)
        } else {
            carouselBannerAction.pause()
        }
    }

    /**
     * Stops the controller for the newly snapped page's data index, so a later play reloads its
     * URL instead of resuming.
     */
    private val snapPositionListener: OnSnapPositionChangeListener =
        object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                stopPosition(carouselBannerAction.getDataPosition(position))
            }
        }

    fun getSnapPositionListener(): OnSnapPositionChangeListener {
        return snapPositionListener
    }

    /**
     * Ignored before setDataList and when visibility is unchanged. Becoming visible resumes
     * rotation and plays the current page. Becoming hidden stops that page's video and pauses
     * rotation.
     */
    fun onVisibilityChanged(isShow: Boolean) {
        if (!hasData) return
        if (isShown == isShow) {
            isShown = isShow
            return
        } else {
            isShown = isShow
        }
        val currentPosition = carouselBannerAction.getCurrentPosition()
        if (isShow) {
            carouselBannerAction.resume()
            startPlayback(currentPosition)
        } else {
            stopPosition(carouselBannerAction.getDataPosition(currentPosition))
            carouselBannerAction.pause()
        }
    }

}
