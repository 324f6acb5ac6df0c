/*
 * Drives autoplay of banner videos. initVideoState builds one OStoreVideoPlayOperator for each
 * banner item that has a video URL and has not been watched yet, keyed by item index. Playback can
 * then start from onCardShow, setBannerVisible, splashListener or the two snap listeners. Each of
 * these maps an adapter position to a key through bannerAction.getRealPosition and finds the
 * VideoCardView inside that item. The carousel is paused while a video plays and resumed when
 * playback stops or there is nothing to play. initVideoState has to run first; until then no
 * operators exist and every play attempt just resumes the carousel.
 */
package com.heytap.store.business.component.utils

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.core.view.children
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.business.component.data.VideoState
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.listener.IBannerAction
import com.heytap.store.business.component.listener.IOStoreBannerVideoAction
import com.heytap.store.business.component.utils.video.OStoreVideoPlayOperator
import com.heytap.store.business.component.widget.VideoCardView
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils

/**
 * <p> 封面首位banner视频处理
 */
class OStoreBannerVideoManager(layoutManager: IBannerAction, oStoreBannerVideoAction: IOStoreBannerVideoAction? = null, tabType: Int = 0) {

    val bannerAction = layoutManager;
    val videoAction: IOStoreBannerVideoAction? = oStoreBannerVideoAction
    val tabType = tabType
    /**
     * Stored even before first init, so onCardShow for list and grid banners can decide between
     * playing and pausing.
     */
    private var isBannerVisible: Boolean = false
    /**
     * Stays true from initVideoState until onCardShow or a splash callback handles the first card;
     * while true, setBannerVisible only stores the flag.
     */
    private var isFirstInit = true
    /**
     * Holds an adapter position, not a real index; the snap listeners use it to stop the previous
     * card's video.
     */
    private var currentPosition = 0
    private var bannerSize = 0
    private var bannerType = 0
    /**
     * Set by playVideo and cleared on the stop event; it keeps a splash-type onCardShow from
     * starting a second playback.
     */
    private var videoStarted = false
    /**
     * Keyed by real banner index; an entry exists only for an unwatched video and is removed once
     * its playback stops.
     */
    private val playOperators = SparseArray<OStoreVideoPlayOperator>()

    /**
     * Shared by all operators that initVideoState creates; index is the key the operator was
     * stored under.
     */
    private val playEventCallBack: (index: Int, event: Int, bundle: Bundle?) -> Unit =
        { index, event, _ ->
            when (event) {
                2004 -> {//开始播放
                    // A start event for an operator that has already been deleted is ignored.
                    if (playOperators.indexOfKey(index) >= 0) {
                        playOperators[index]?.videoState?.videoCardView?.onVideoStart()
                    }
                }
                // On stop the carousel resumes and the item is marked as watched, so a later
                // initVideoState skips it; deleting the operator makes later play attempts at this
                // index resume the carousel instead.
                2006 -> {//播放停止
                    bannerAction.resume()
                    videoStarted = false
                    playOperators[index]?.let { operator ->
                        operator.stop()
                        operator.bannerDetail?.setLookVideo(true)
                        playOperators.delete(index)
                    }
                }
            }
        }


    /**
     * 是否视频已经开始播放
     */
    fun isVideoStarted(): Boolean {
        return videoStarted
    }

    /**
     * 是否视频已经开始播放
     */
    fun setVideoStarted(videoStarted: Boolean) {
        this.videoStarted = videoStarted
    }

    /**
     * bannerList 数据列表， type 类型
     * itemCount_大页面feeds流模块总个数，不是banner 的总个数
     */
    fun <T> initVideoState(bannerList: List<T>, type: Int, itemCount: Int) {
        // Old operators are stopped before the array is cleared, but they are not released here.
        playOperators.valueIterator().forEach {
            it.stop()
        }
        isFirstInit = true;
        playOperators.clear()
        this.bannerSize = bannerList.size
        bannerType = type
        for (index in bannerList.indices) {
            // Every item is cast to BannerDetail, so a list of any other type throws
            // ClassCastException.
            val mediaUrl = (bannerList[index] as BannerDetail).getVideo()
            val lookVideo = (bannerList[index] as BannerDetail).isLookVideo()
            // Example: for the items [video, image, watched video] only key 0 gets an operator.
            if (!mediaUrl.isNullOrEmpty() && !lookVideo) {
                val videoState = VideoState()
                videoState.videoUrl = mediaUrl
                videoState.position = index
                val bannerDetail = bannerList[index] as BannerDetail
                val playOperator = OStoreVideoPlayOperator(
                    ContextGetterUtils.getApp().baseContext, videoState, bannerDetail
                )
                playOperator.playCallback = playEventCallBack
                playOperators.put(index, playOperator)
            }
        }
        // With a single feed module, the first operator's callback is replaced: on stop it only
        // hides the video view at position 0, start events no longer reach the card, and the
        // operator is neither deleted nor marked as watched.
        if (itemCount == 1 && playOperators[0] != null) {
            playOperators[0].playCallback = { _: Int, event: Int, _: Bundle? ->
                when (event) {
                    2006 -> {//破坏性操作，初始化第一个View运行到其他模块之后隐藏
                        hideVideoView(0)
                    }
                }
            }
        }
    }

    fun onCardShow(cardView: View, index: Int) {
        // With more than one banner, only the first-init call at the first position gets through.
        // Example: bannerSize 3 with isFirstInit false returns at once, while a single banner gets
        // through on every call.
        if (bannerSize > 1 && (!isFirstInit || index != bannerAction.getFirstPosition())) {
            return
        }
        // Splash banners use the index directly; the other types map it through getRealPosition.
        val playIndex = when (bannerType) {//需要播放的索引
            TYPE_SPLASH -> index
            else -> bannerAction.getRealPosition(index)
        }
        currentPosition = index
        when (bannerType) {//如果类型不一致就抽出不同的类型onCardShow()
            TYPE_SPLASH -> {
                if (tabType == 2) {//第一位tab的背景放这里，大页面的背景放到onCardShow 方法中调用
                    SplashHelper.get().bannerView = cardView
                }
                // While the splash view is showing the carousel is paused, and playback is left to
                // splashListener.
                if (!SplashHelper.get().isShowSplashView) {
                    if (cardView is VideoCardView && !videoStarted) {
                        playVideo(playIndex, cardView)
                    }
                } else {
                    bannerAction.pause()
                }
                isFirstInit = false
            }
            TYPE_LIST, TYPE_GRID -> {
                isFirstInit = false
                if (isBannerVisible) {
                    bannerAction.resume()
                    if (cardView is VideoCardView)
                        playVideo(playIndex, cardView)
                } else {
                    bannerAction.pause()
                }
            }
            else -> {

            }
        }

    }

    /**
     * Does nothing if the mapped key has no operator or if no VideoCardView is found under the
     * item at that position.
     */
    private fun hideVideoView(index: Int) {
        val playIndex: Int = bannerAction.getRealPosition(index)
        if (playOperators[playIndex] == null) return
        val child = bannerAction.findViewByPosition(index)
        val card: VideoCardView? =
            if (child is VideoCardView) {
                child
            } else if (child is ViewGroup) {
                findVideoCardView(child)
            } else {
                null
            }
        card?.videoView?.setVisibility(View.GONE)
    }

    fun setBannerVisible(isBannerVisible: Boolean) {
        LogUtils.d(
            "BannerVideoManager",
            "isFirstInit:" + isFirstInit + "--isBannerVisible:" + this.isBannerVisible + "----show:" + isBannerVisible
        )
        // Acts only on a real change after first init. For example, false to true resumes the
        // carousel and starts the current position, and true to false stops that position's video
        // and pauses the carousel.
        if (!isFirstInit && this.isBannerVisible != isBannerVisible) {
            this.isBannerVisible = isBannerVisible;
            val position = bannerAction.getCurrentPosition()
            if (isBannerVisible) {
                bannerAction.resume()
                startPlay(position)
            } else {
                val playIndex: Int = bannerAction.getRealPosition(position)
                if (playOperators[playIndex] != null) {
                    stopPlay(playIndex)
                }
                bannerAction.pause()
            }
        } else {
            this.isBannerVisible = isBannerVisible;
        }
    }


    /**
     * Both callbacks start playback at the current position and end first init; onFinish resumes
     * the carousel first, and playVideo pauses it again if a video starts.
     */
    val splashListener = object : SplashHelper.ISplashListener {
        override fun onBannerShow() {
            startPlay(bannerAction.getCurrentPosition())
            isFirstInit = false
        }

        override fun onFinish(isAnimation: Boolean) {
            bannerAction.resume()
            startPlay(bannerAction.getCurrentPosition())
            isFirstInit = false
        }

        override fun onClickAd() {
        }

        override fun onSkip() {
        }
    }

    /**
     * 开启视频播放
     */
    private fun startPlay(index: Int) {
        val playIndex = bannerAction.getRealPosition(index)
        var isPlay = false
        // Plays only when an operator exists and a card is found; in every other case the carousel
        // is resumed.
        if (playOperators[playIndex] != null) {
            val child = bannerAction.findViewByPosition(index)
            val card: VideoCardView? = when (child) {
                is VideoCardView -> {
                    child
                }

                is ViewGroup -> {
                    findVideoCardView(child)
                }

                else -> {
                    null
                }
            }
            if (card != null) {
                // Before the new video plays, the video view at the previously tracked position is
                // hidden.
                hideVideoView(currentPosition)
                LogUtils.d("OStoreBannerVideoManager", "startPlay =$playIndex")
                playVideo(playIndex, card)
                isPlay = true
            }
        }
        if (!isPlay) {
            bannerAction.resume()
        }
    }

    /**
     * Depth-first search over the children in order, returning the first VideoCardView found.
     */
    private fun findVideoCardView(viewGroup: ViewGroup): VideoCardView? {
        for (childView in viewGroup.children) {
            when (childView) {
                is VideoCardView -> {
                    return childView
                }

                is ViewGroup -> {
                    // A nested ViewGroup without a card lets the search go on to later siblings.
                    findVideoCardView(childView)?.let { return it }
                }
            }
        }
        return null
    }

    /**
     * 播放视频
     */
    private fun playVideo(index: Int, videoCardView: VideoCardView) {
        // Pausing the carousel keeps it from advancing while a video plays.
        val playOperator = playOperators[index]
        if (playOperator != null) {
            playOperator.play(videoCardView)
            videoStarted = true
            bannerAction.pause()
        } else {
            bannerAction.resume()
        }
    }

    /**
     * 停止播放视频
     */
    private fun stopPlay(index: Int) {
        val playOperator = playOperators[index]
        playOperator?.stop()
    }

    /**
     * Operators are released but stay in the array.
     */
    fun release() {
        playOperators.valueIterator().forEach {
            it.release()
        }
    }

    val onScrollListener = object : OnSnapPositionChangeListener {

        override fun onSnapPositionChange(position: Int) {
            LogUtils.d("BannerVideoManager", "onSnapPositionChange:" + position);
            // Stops the previously tracked card's video, then, if canPlay allows, starts the new
            // position 200 ms later; currentPosition changes right away, before that delayed
            // start.
            val key = bannerAction.getRealPosition(currentPosition)
            if (playOperators[key] != null)
                stopPlay(key)
            if (bannerAction.canPlay(position))
                postDelayed(200L) {
                    startPlay(position)
                }
            LogUtils.d("BannerVideoManager", "onSnapPositionChange:  Small play" + position);
            currentPosition = position
        }

    }

    val onLmScrollListener = object : OnSnapPositionChangeListener {

        override fun onSnapPositionChange(position: Int) {
            LogUtils.d("BannerVideoManager", "onSnapPositionChange:" + position);
            // -1 means no position was reported. The current position is then used, moved one
            // ahead if its view begins left of the screen; for example, current 4 at x = -30 gives
            // 5.
            var position = when (position) {
                -1 -> {
                    var position = bannerAction.getCurrentPosition();
                    var child = bannerAction.findViewByPosition(bannerAction.getCurrentPosition())
                    var location = IntArray(2)
                    child?.getLocationOnScreen(location)
                    if (location[0] < 0) {
                        position + 1
                    } else {
                        position
                    }
                }

                else -> {
                    position
                }
            }
            // The same position as the tracked one means there is nothing to stop or start.
            if (currentPosition == position)
                return;
            val key = bannerAction.getRealPosition(currentPosition)
            if (playOperators[key] != null)
                stopPlay(key)
            postDelayed(200L) {
                // Another snap may have moved currentPosition during the 200 ms delay; if it maps
                // to a different key, that video is stopped as well before the new position plays.
                val started = bannerAction.getRealPosition(currentPosition)
                if (started != key && playOperators[started] != null)
                    stopPlay(started)
                startPlay(position)
                currentPosition = position
                LogUtils.d(
                    "BannerVideoManager",
                    "onSnapPositionChange:  play" + position + "   " + bannerAction.getCurrentPosition() + "  " + key
                );
            }
        }

    }


    /**
     * Values for bannerType; with any other type, onCardShow only records the position.
     */
    companion object {
        const val TYPE_SPLASH = 1
        const val TYPE_LIST = 2
        const val TYPE_GRID = 3
    }


}
