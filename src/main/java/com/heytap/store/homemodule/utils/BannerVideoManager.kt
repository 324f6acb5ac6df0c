/*
 * Plays banner videos. setBannerList builds one VideoPlayOperator for each item that has a video
 * URL and keys it by the item's index in the list. The card, visibility, splash and snap callbacks
 * then start or stop the operator for the card at the current position, after mapping that
 * position through getRealPosition. Starting a video pauses the layout manager, and a completed
 * video resumes it. pendingPlay blocks playback driven by visibility until onCardShown or the
 * splash listener has handled the first card.
 */
package com.heytap.store.homemodule.utils

import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.core.view.children
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.business.component.listener.IBannerAction
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.ProductInfosBean
import com.heytap.store.homemodule.data.VideoState
import com.heytap.store.homemodule.data.protobuf.BannerDetails
import com.heytap.store.homemodule.utils.video.VideoPlayOperator
import com.heytap.store.homemodule.widget.VideoCardView
import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * tabType is only compared with 1, and that makes a splash banner register its card with
 * SplashHelper.
 */
class BannerVideoManager(
    val layoutManager: IBannerAction,
    var tabType: Int = 1
) {
    companion object {
        /**
         * Values for the type passed to setBannerList; onCardShown handles TYPE_SPLASH on its own
         * path and treats the other two the same way.
         */
        const val TYPE_SPLASH = 1
        const val TYPE_HOME_BANNER = 2
        const val TYPE_FLOW = 3
    }

    /**
     * Operators keyed by index in the last banner list. The completion callback removes an entry,
     * so that item will not play again until setBannerList runs.
     */
    private val videoOperators: SparseArray<VideoPlayOperator> = SparseArray()
    private val cardViews: SparseArray<View> = SparseArray()
    private var bannerType = 0

    /**
     * Last visibility passed to onVisibilityChanged; onCardShown only starts a home or flow video
     * while this is true.
     */
    private var shown: Boolean = false
    /**
     * True from setBannerList until the first card is handled; while it is true,
     * onVisibilityChanged only records visibility.
     */
    private var pendingPlay: Boolean = true
    var videoStarted: Boolean = false
    /**
     * Layout position of the last card shown or snapped to; the snap listener uses it to stop the
     * previous video.
     */
    private var currentPosition = 0
    private var bannerCount = 0

    /**
     * On completion: resumes the layout manager, clears videoStarted, then stops, releases and
     * removes the operator stored under the reported index.
     */
    private val playEventCallback = { index: Int, event: Int, _: Bundle? ->
        if (event == VideoState.stateCompleted()) {
            layoutManager.resume()
            videoStarted = false
            videoOperators.get(index)?.let {
                it.stop()
                it.release()
                videoOperators.remove(index)
            }
        }
    }

    /**
     * Depth-first search that returns the first VideoCardView among parent's descendants, or null
     * if there is none.
     */
    private fun findVideoCard(parent: ViewGroup): VideoCardView? {
        for (child in parent.children) {
            when (child) {
                is VideoCardView -> {
                    return child
                }
                // 子布局中没找到时继续查找后面的兄弟视图
                is ViewGroup -> findVideoCard(child)?.let { return it }
                else -> continue
            }
        }
        return null
    }

    /**
     * Hides the video surface of the card at a layout position, but only when an operator exists
     * for it; the operator itself is kept.
     */
    private fun hideVideo(index: Int) {
        val position = layoutManager.getRealPosition(index)
        if (videoOperators.get(position) != null) {
            val view: View? = layoutManager.getViewByPosition(index)
            val videoCardView = when (view) {
                is VideoCardView -> view
                is ViewGroup -> findVideoCard(view)
                else -> null
            }
            videoCardView?.let {
                it.videoViewWrapper.view?.visibility = View.GONE
            }
        }
    }

    /**
     * Resets the VideoCardView found in a stored card and drops that card from cardViews; does
     * nothing when no card view is found.
     */
    private fun recycleCardView(index: Int) {
        val view: View? = cardViews.get(index)
        val videoCardView = when (view) {
            is VideoCardView -> view
            is ViewGroup -> findVideoCard(view)
            else -> null
        }
        videoCardView?.let {
            it.videoView.visibility = View.GONE
            it.reset()
            if (cardViews.contains(index)) {
                cardViews.remove(index)
            }
        }
    }

    /**
     * Looks up the operator by real position but fetches the view by layout position. Plays only
     * when both an operator and a VideoCardView inside that view exist.
     */
    private fun playByPosition(position: Int) {
        val realPositon = layoutManager.getRealPosition(position)
        if (videoOperators.get(realPositon) != null) {
            Log.d("bannerPosition", "playByPosition:$realPositon")
            val view: View? = layoutManager.getViewByPosition(position)
            val videoCardView = when (view) {
                is VideoCardView -> view
                is ViewGroup -> findVideoCard(view)
                else -> null
            }
            videoCardView?.let {
                Log.d("bannerPosition", "playByPosition-startPlay:$realPositon")
                startPlay(realPositon, it)
            }
        }
    }

    /**
     * Plays into the card, sets videoStarted and pauses the layout manager; the completion
     * callback undoes the last two.
     */
    private fun startPlay(index: Int, videoView: VideoCardView) {
        val videoOperator = videoOperators.get(index) ?: return
        Log.d("bannerPosition", "startPlay:$index")
        videoOperator.play(videoView)
        videoStarted = true
        layoutManager.pause()
    }

    /**
     * Only stops playback; the operator stays in the map, so the item can play again when it comes
     * back.
     */
    private fun releaseVideo(index: Int) {
        videoOperators.get(index)?.stop()
    }

    fun releaseAll() {
        videoOperators.valueIterator().forEach {
            it.release()
        }
        cardViews.clear()
    }

    /**
     * Stops and releases every old operator before rebuilding, and sets pendingPlay again so the
     * first card of the new list gets handled.
     */
    fun <T> setBannerList(bannerList: List<T>, type: Int, itemCount: Int) {
        videoOperators.valueIterator().forEach {
            it.stop()
            it.release()
        }
        pendingPlay = true
        videoOperators.clear()
        bannerCount = bannerList.size
        bannerType = type
        // Items that are neither HomeItemDetail nor ProductInfosBean are cast to BannerDetails, so
        // any other type throws ClassCastException.
        bannerList.forEachIndexed { index, any ->
            val video: String? = when (any) {
                is HomeItemDetail -> {
                    any.video
                }
                is ProductInfosBean -> {
                    any.getExtraInfo()
                }
                else -> {
                    (any as BannerDetails).video
                }
            }
            if (!video.isNullOrEmpty()) {
                val videoState = VideoState()
                videoState.setVideoUrl(video)
                videoState.setPosition(index)
                val videoOperator = VideoPlayOperator(
                    ContextGetterUtils.getApp().baseContext,
                    videoState
                )
                videoOperator.setPlayEventListener(playEventCallback)
                videoOperators.put(index, videoOperator)
                Log.d("bannerPosition", "save video--index:$index")
            }
        }
        // With a single item, operator 0 gets a listener that only hides its video on completion
        // and neither releases it nor resumes the layout manager.
        if (itemCount == 1) {
            if (videoOperators.size() > 0) {
                val videoOperator = videoOperators.get(0)
                videoOperator?.setPlayEventListener { _, event, _ ->
                    if (event == VideoState.stateCompleted()) {
                        hideVideo(0)
                    }
                }
            }
        }
    }

    /**
     * With more than one banner, only the init position is handled, and only once per list. For
     * example, bannerCount 3 and index == getInitPosition() passes while pendingPlay is true;
     * every later call returns. With zero or one banner, every call goes through.
     */
    fun onCardShown(cardView: View, index: Int) {
        if (bannerCount > 1 && (!pendingPlay || index != layoutManager.getInitPosition())) return
        // Splash indexes are used as given; other types are mapped to their real position.
        val position = if (bannerType == TYPE_SPLASH) index else layoutManager.getRealPosition(index)
        currentPosition = index
        if (bannerType == TYPE_SPLASH) {
            if (tabType == 1) {
                SplashHelper.get().setBannerView(cardView)
            }
            // While the splash view is on screen the banner stays paused; playback starts later
            // from splashListener.
            if (SplashHelper.get().isShowSplashView()) {
                layoutManager.pause()
            } else {
                if (cardView is VideoCardView && !videoStarted) {
                    startPlay(position, cardView)
                }
            }
            pendingPlay = false
        } else {
            if (bannerType == TYPE_HOME_BANNER || bannerType == TYPE_FLOW) {
                pendingPlay = false
                // If the banner is not visible yet, it is paused here, and
                // onVisibilityChanged(true) later resumes it and starts the current video.
                if (shown) {
                    layoutManager.resume()
                    if (cardView is VideoCardView) {
                        startPlay(position, cardView)
                    }
                } else {
                    layoutManager.pause()
                }
            }
        }
    }

    fun onVisibilityChanged(show: Boolean) {
        // Acts only on a real change after the first card has been handled. Showing resumes the
        // banner and plays the current card; hiding stops its video and pauses the banner.
        if (!pendingPlay && shown != show) {
            shown = show
            val currentPosition = layoutManager.getCurrentPosition()
            if (show) {
                layoutManager.resume()
                playByPosition(currentPosition)
            } else {
                val realPosition = layoutManager.getRealPosition(currentPosition)
                if (videoOperators.get(realPosition) != null) {
                    releaseVideo(realPosition)
                }
                layoutManager.pause()
            }
        } else {
            shown = show
        }
    }

    /**
     * Both callbacks play the card at the current position once the splash is gone or the banner
     * is shown; only onFinish also resumes the banner.
     */
    private val splashListener = object : SplashHelper.ISplashListener {
        override fun onBannerShow() {
            playByPosition(layoutManager.getCurrentPosition())
            pendingPlay = false
        }

        override fun onFinish(isAnimation: Boolean) {
            layoutManager.resume()
            playByPosition(layoutManager.getCurrentPosition())
            pendingPlay = false
        }

        override fun onClickAd() {
        }

        override fun onSkip() {
        }
    }

    fun getSplashListener(): SplashHelper.ISplashListener {
        return splashListener
    }

    private val snapListener = object : OnSnapPositionChangeListener {
        // Stops the video at the previous position, plays the new one if canPlay allows it, then
        // records the new position as current.
        override fun onSnapPositionChange(position: Int) {
            Log.d(
                "bannerPosition",
                "lastBannerPosition:$currentPosition" + "----position:$position"
            )
            val lastPosition = layoutManager.getRealPosition(currentPosition)
            if (videoOperators.get(lastPosition) != null) {
                releaseVideo(lastPosition)
            }
            if (layoutManager.canPlay(position)) {
                playByPosition(position)
            }
            currentPosition = position
        }
    }

    fun getSnapListener(): OnSnapPositionChangeListener {
        return snapListener
    }
}
