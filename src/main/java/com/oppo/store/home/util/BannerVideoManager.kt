/*
 * Keeps one VideoPlayPresenter per banner that has a video URL and plays it on that banner's
 * VideoCardView, while pausing and resuming the carousel through layoutManager. initVideoState
 * must run first: it rebuilds the presenters, keyed by index in the banner list, and sets
 * readyToPlay. After that, onCardSelected, snapListener, splashListener and setAutoPlay turn
 * adapter positions into keys and start or stop playback. Starting a video pauses the carousel and
 * stopping one resumes it. readyToPlay makes only the first trigger after a rebuild start playback
 * from onCardSelected.
 */
package com.oppo.store.home.util

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.core.view.children
import com.oppo.store.ContextGetter
import com.oppo.store.bean.VideoState
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.presenter.IBannerAction
import com.oppo.store.presenter.VideoPlayPresenter
import com.oppo.store.protobuf.BannerDetails
import com.oppo.store.splash.SplashHelper
import com.oppo.store.widget.VideoCardView
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener

class BannerVideoManager(val layoutManager: IBannerAction, var tabType: Int = 0) {
    /**
     * Read only by onCardSelected for the pager list types and by setAutoPlay.
     */
    private var autoPlay = false
    /**
     * Raw adapter position of the last selected or snapped card, not a presenter key; snapListener
     * maps it through realPosition before lookup.
     */
    private var lastPosition = 0
    /**
     * With more than one banner, onCardSelected acts only on the start position.
     */
    private var bannerCount = 0
    /**
     * One of the companion constants; for LINEAR_RECYCLER_VIEW the adapter position is used
     * directly as the key.
     */
    private var listType = 0
    private var readyToPlay = true

    /**
     * Keys are banner-list indexes and are sparse: if only banner 1 of 3 has a video, the array
     * holds key 1 alone.
     */
    private val presenters = SparseArray<VideoPlayPresenter>()

    // Event 2006 ends this presenter's playback: stop it and drop it
    private val playEventCallBack = { position: Int, evt: Int, _: Bundle? ->
        if (evt == 2006) {
            layoutManager.resume()
            presenters[position].stop()
            presenters[position].release()
            presenters.remove(position)
        }
    }

    /**
     * Plays the current card once the splash ends and clears readyToPlay so onCardSelected does
     * not start it a second time; only a dismissal resumes the carousel first.
     */
    val splashListener = object : SplashHelper.ISplashListener {
        override fun onSplashFinished() {
            startVideoAt(layoutManager.currentPosition)
            readyToPlay = false
        }

        override fun onSplashDismissed(firstPlay: Boolean) {
            layoutManager.resume()
            startVideoAt(layoutManager.currentPosition)
            readyToPlay = false
        }

        override fun onSplashShown() {
        }

        override fun onSplashClicked() {
        }
    }

    /**
     * Stops the previous card's video, which resumes the carousel, before starting the new one, so
     * the pause from starting wins; e.g. snapping from 3 to 4 stops key realPosition(3), then
     * plays 4 if canPlayAt(4).
     */
    val snapListener = object : OnSnapPositionChangeListener {
        override fun onSnapPositionChange(position: Int) {
            val lastKey = layoutManager.realPosition(lastPosition)
            if (presenters[lastKey] != null) {
                resumeVideoAt(lastKey)
            }

            if (layoutManager.canPlayAt(position)) {
                startVideoAt(position)
            }

            lastPosition = position
        }
    }

    /**
     * Elements must be HomeItemDetail, ProductInfosBean or BannerDetails; any other type fails the
     * cast; old presenters are stopped and released before the array is cleared.
     */
    fun <T> initVideoState(bannerList: List<T>, listType: Int, playMode: Int) {
        presenters.valueIterator().forEach {
            it.stop()
            it.release()
        }
        readyToPlay = true
        presenters.clear()

        bannerCount = bannerList.size
        this.listType = listType
        for (i in 0 until bannerList.size) {
            val urls = when (val banner = bannerList[i]) {
                is HomeItemDetail -> banner.video
                is ProductInfosBean -> banner.video
                else -> (banner as BannerDetails).video
            }

            if (!urls.isNullOrEmpty()) {
                val videoState = VideoState().apply {
                    setUrl(urls)
                    setPosition(i)
                }
                // The presenter's VideoState position equals its key i.
                presenters.put(i, VideoPlayPresenter(ContextGetter.getContext(), videoState).apply {
                    setPlayEventCallback(playEventCallBack)
                })
            }
        }

        // In mode 1, banner 0's presenter gets a callback that only hides its video view and keeps
        // the presenter; get(0) is null when banner 0 has no video, so nothing changes then.
        if (playMode == 1 && presenters.size() > 0) {
            presenters.get(0)?.setPlayEventCallback { _, evt, _ ->
                if (evt == 2006) {
                    hideVideoAt(0)
                }
            }
        }
    }

    /**
     * Key is the adapter position for the linear list and realPosition otherwise; a shown splash
     * or autoPlay off pauses the carousel without playing, and unknown list types leave
     * readyToPlay set.
     */
    fun onCardSelected(cardView: View, position: Int) {
        if (bannerCount > 1) {
            if (!readyToPlay || position != layoutManager.startPosition()) {
                return
            }
        }

        val key = when (listType) {
            LINEAR_RECYCLER_VIEW -> {
                position
            }
            else -> {
                layoutManager.realPosition(position)
            }
        }

        lastPosition = position

        when (listType) {
            LINEAR_RECYCLER_VIEW -> {
                if (tabType == 2) {
                    SplashHelper.getInstance().attachBannerView(cardView)
                }

                if (!SplashHelper.getInstance().isShowing()) {
                    if (cardView is VideoCardView) {
                        bindVideoView(key, cardView)
                    }
                } else {
                    layoutManager.pause()
                }

                readyToPlay = false
            }
            PAGER_RECYCLER_VIEW, VIEW_PAGER -> {
                readyToPlay = false
                if (autoPlay) {
                    layoutManager.resume()
                    if (cardView is VideoCardView) {
                        bindVideoView(key, cardView)
                    }
                } else {
                    layoutManager.pause()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Before the first play has been handled, or when the value is unchanged, it is only recorded,
     * for onCardSelected to use; enabling resumes then starts the current card, disabling stops
     * its video then pauses.
     */
    fun setAutoPlay(autoPlay: Boolean) {
        if (!readyToPlay && this.autoPlay != autoPlay) {
            this.autoPlay = autoPlay
            val idx = layoutManager.currentPosition
            if (autoPlay) {
                layoutManager.resume()
                startVideoAt(idx)
            } else {
                val key = layoutManager.realPosition(idx)
                if (presenters.get(key) != null) {
                    resumeVideoAt(key)
                }

                layoutManager.pause()
            }
        } else {
            this.autoPlay = autoPlay
        }
    }

    fun releaseAllPresenters() {
        presenters.valueIterator().forEach {
            it.release()
        }
    }

    /**
     * Depth-first search in child order; returns the first VideoCardView found, or null.
     */
    private fun findVideoCardView(viewGroup: ViewGroup): VideoCardView? {
        for (view in viewGroup.children) {
            if (view is VideoCardView) {
                return view
            } else if (view is ViewGroup) {
                val found = findVideoCardView(view)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    /**
     * The presenter is kept; only the card's video view is set to GONE.
     */
    private fun hideVideoAt(position: Int) {
        val key = layoutManager.realPosition(position)
        if (presenters[key] != null) {
            val view = layoutManager.viewAt(position)
            val videoCardView = when (view) {
                is VideoCardView -> view
                is ViewGroup -> findVideoCardView(view)
                else -> null
            }
            videoCardView?.videoView?.visibility = View.GONE
        }
    }

    /**
     * Position is an adapter position: realPosition gives the presenter key, viewAt gives the
     * view, which may be the card itself or a container holding it.
     */
    private fun startVideoAt(position: Int) {
        val key = layoutManager.realPosition(position)
        if (presenters[key] != null) {
            val view = layoutManager.viewAt(position)
            val videoCardView = when (view) {
                is VideoCardView -> view
                is ViewGroup -> findVideoCardView(view)
                else -> null
            }
            videoCardView?.let {
                bindVideoView(key, it)
            }
        }
    }

    /**
     * The carousel stays paused while the video plays; nothing happens when the key has no
     * presenter.
     */
    private fun bindVideoView(key: Int, cardView: VideoCardView) {
        val presenter = presenters[key]
        if (presenter != null) {
            presenter.play(cardView)
            layoutManager.pause()
        }
    }

    /**
     * Stops the banner's video and resumes the carousel; a key with no presenter leaves both
     * unchanged.
     */
    private fun resumeVideoAt(key: Int) {
        val presenter = presenters[key]
        if (presenter != null) {
            presenter.stop()
            layoutManager.resume()
        }
    }

    /**
     * Allowed values of listType.
     */
    companion object {
        const val LINEAR_RECYCLER_VIEW = 1
        const val PAGER_RECYCLER_VIEW = 2
        const val VIEW_PAGER = 3
    }
}
