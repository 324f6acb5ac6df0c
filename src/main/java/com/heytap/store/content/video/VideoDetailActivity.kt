/*
 * Runs a full-screen vertical video feed. A RecyclerView, paged one item at a time by a
 * PagerSnapHelper, holds VideoItemViewHolders. When a scroll settles, onSnapPositionChanged stops
 * the previous holder, plays the snapped one, preloads the next few items and asks for more
 * recommendations near the end. The first article comes from the intent, either parsed directly or
 * fetched by docId. bindArticle installs a one-item adapter and calls loadRecommendations, whose
 * results arrive through articlesLiveData and are appended. RxBus events track whether a panel is
 * open and drive auto-advance. The resumed flag, lifecycle callbacks and the wake lock keep
 * playback tied to the foreground.
 */
package com.heytap.store.content.video

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.PowerManager
import android.view.MotionEvent
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.content.R
import com.heytap.store.content.adapter.VideoListAdapter
import com.heytap.store.content.adapter.viewholder.VideoItemViewHolder
import com.heytap.store.content.api.Urlconfig
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.databinding.ActivityVideoMainBinding
import com.heytap.store.content.model.VideoModel
import com.heytap.store.content.util.NetworkChangeReceiver
import com.heytap.store.content.util.NetworkUtil
import com.heytap.store.content.util.reportVideoImmersivePageView
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

@Route(path = "/content/videoArticles")
class VideoDetailActivity : StoreBaseActivity<VideoModel, ActivityVideoMainBinding>(),
    NetworkChangeReceiver.NetStateChangeObserver {

    /**
     * bindArticle replaces this adapter. articlesLiveData creates it only when it is null and
     * otherwise appends to it.
     */
    private var adapter: VideoListAdapter? = null
    /**
     * The holder now playing. It is compared by identity with the snapped holder so the same video
     * is not restarted.
     */
    private var currentHolder: VideoItemViewHolder? = null
    private var article: Articles? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Blocks onSnapPositionChanged while the activity is paused, so a snap during that time does
     * not start playback.
     */
    private var resumed = false
    /**
     * True from loadRecommendations until a list or an error arrives. It prevents duplicate page
     * requests and suppresses the no-more-video toast.
     */
    private var isLoading = false
    private var panelShowing = false
    private var eventObservable: Observable<RxBus.Event>? = null
    /**
     * How many items after the snapped one get their video and cover image preloaded.
     */
    private val preloadCount = 3
    private val snapHelper = PagerSnapHelper()

    override fun createViewModel(): VideoModel =
        getActivityScopeViewModel(VideoModel::class.java).apply {
            articlesLiveData.observe(this@VideoDetailActivity) { list ->
                isLoading = false
                if (adapter == null) {
                    adapter = VideoListAdapter(this@VideoDetailActivity, list)
                    binding.recyclerView.adapter = adapter
                } else {
                    // If the adapter holds only the bound article, this is the first page of
                    // recommendations, and nothing could be preloaded before. A count of 1 before
                    // addData leads to preloading positions 1 to 3.
                    val pendingFirst = adapter?.itemCount == 1
                    adapter?.addData(list)
                    if (pendingFirst) {
                        preloadNextVideos()
                    }
                }
            }
            singleArticleLiveData.observe(this@VideoDetailActivity) { articles ->
                bindArticle(articles)
                reportVideoImmersivePageView(articles, true)
            }
            errorLiveData.observe(this@VideoDetailActivity) {
                isLoading = false
            }
        }

    override fun getLayoutId(): Int = R.layout.activity_video_main

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateActivityFragment() {
        SystemUiHelper.setActivityTranslucent(this)
        SystemUiHelper.setStatusBarTextWhite(this)
        window.navigationBarColor = Color.BLACK

        binding.recyclerView.let { rv ->
            rv.layoutManager = CrashCatchLinearLayoutManager(this@VideoDetailActivity)
            snapHelper.attachToRecyclerView(rv)
            rv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                private var startY = 0f
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> startY = e.y
                        MotionEvent.ACTION_UP -> {
                            // The toast appears when the finger lifts, but only if no load is
                            // pending, the finger moved up more than 30dp and the list cannot
                            // scroll further down.
                            if (!isLoading && (startY - e.y > DisplayUtil.dip2px(30f)) && !rv.canScrollVertically(1)) {
                                ToastUtils.showResToast(
                                    R.string.pf_content_no_more_video,
                                )
                            }
                        }
                    }
                    // Returning false leaves the gesture to the RecyclerView.
                    return false
                }
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Acts only at idle, so pages passed during a fling do not start playback.
                        onSnapPositionChanged()
                    }
                }
            })
            rv.setOnTouchListener(
                ViewOnTouchListener(
                    this@VideoDetailActivity,
                    object : ViewOnTouchListener.OnClickListener {
                        override fun onClick() {}
                        override fun onTouchPosition(x: Int, y: Int) {
                            // Only touches between 120dp and 600dp from the top resume the snapped
                            // holder.
                            if (y > (DisplayUtil.dip2px(120f)) && y < (DisplayUtil.dip2px(600f))) {
                                getSnappedHolder()?.onResume()
                            }
                        }
                    },
                ),
            )
        }

        binding.imageView.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Both steps can run: the parsed article binds at once, and the fetched detail rebinds
        // later through singleArticleLiveData.
        intent.getStringExtra("docId")?.let { viewModel.fetchArticlesDetail(it) }
        viewModel.parseArticlesFromIntent(intent)?.let { bindArticle(it) }

        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable!!.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onNext(event: RxBus.Event) {
                    when (event.tag) {
                        "panel_show" -> panelShowing = true
                        "panel_hide" -> panelShowing = false
                        "play_next" -> {
                            getSnappedHolder()?.let { snapped ->
                                val nextPos = snapped.layoutPosition + 1
                                if (binding.recyclerView.adapter?.itemCount != nextPos &&
                                    !panelShowing
                                ) {
                                    binding.recyclerView.smoothScrollToPosition(nextPos)
                                } else {
                                    snapped.replay()
                                }
                            }
                        }
                    }
                }
            })

        // Shows the same one-time toast used on network changes when NetworkUtil reports type 2.
        if (NetworkUtil.getNetworkType(this) == 2) {
            showMobileNetworkToast()
        }
        NetworkChangeReceiver.addObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the snapped holder but does not call onSnapPositionChanged.
        resumed = true
        getSnappedHolder()?.resume()
        acquireWakeLock()
        article?.let { reportVideoImmersivePageView(it, true) }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        getSnappedHolder()?.onPause()
        // Pauses both the snapped holder and the shared VideoPlayManager.
        VideoPlayManager.getInstance().pause()
        releaseWakeLock()
        article?.let { reportVideoImmersivePageView(it, false) }
    }

    override fun onDestroy() {
        super.onDestroy()
        getSnappedHolder()?.releasePlayer()
        NetworkChangeReceiver.removeObserver(this)
        eventObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
        binding.recyclerView.clearOnScrollListeners()
        // Releases the shared VideoPlayManager after the snapped holder's own player.
        VideoPlayManager.getInstance().release()
    }

    override fun getNeedAppBar(): Boolean = false

    override fun reload() {
        loadRecommendations()
    }

    override fun getNeedLoadingView(): Boolean = false

    override fun onNetStateChanged() = showMobileNetworkToast()

    fun showMobileNetworkToast() {
        // Urlconfig.enabled works as a one-time latch: the first call clears it, so the toast
        // shows at most once until something sets it again.
        if (Urlconfig.enabled) {
            Urlconfig.enabled = false
            ToastUtils.showTextToast(
                ContextGetterUtils.getApp().getString(R.string.pf_content_mobile_network_play),
            )
        }
    }

    private fun bindArticle(articles: Articles) {
        this@VideoDetailActivity.article = articles
        adapter = VideoListAdapter(this, mutableListOf(articles))
        binding.recyclerView.adapter = adapter
        loadRecommendations()
    }

    private fun getSnappedHolder(): VideoItemViewHolder? {
        val snapView = snapHelper.findSnapView(binding.recyclerView.layoutManager)
        // Returns null when nothing is snapped, for example with an empty list. The cast assumes
        // every item holder is a VideoItemViewHolder.
        return snapView?.let {
            binding.recyclerView.getChildViewHolder(it) as VideoItemViewHolder
        }
    }

    private fun loadRecommendations() {
        // Does nothing when no article is bound or when the isRecommend extra is anything other
        // than "true"; a missing extra counts as "true". Missing tags and source become empty
        // strings.
        val currentArticle = article ?: return
        val tags = intent.getStringExtra("tags") ?: ""
        val source = intent.getStringExtra("source") ?: ""
        val isRecommend = intent.getStringExtra("isRecommend") ?: "true"
        if (isRecommend != "true") return
        isLoading = true
        viewModel.loadNextPage(
            currentArticle.id,
            currentArticle.contentType.toInt(),
            tags,
            source,
        )
    }

    fun onSnapPositionChanged() {
        val snapped = getSnappedHolder()
        // Returns early when the same holder is still snapped or the activity is not resumed.
        if (currentHolder == snapped || !resumed) return
        currentHolder?.stopPlayback()
        currentHolder = getSnappedHolder()
        currentHolder?.playVideo()

        val pos = currentHolder?.layoutPosition ?: 0
        val totalCount = binding.recyclerView.adapter?.itemCount ?: 0
        // Loads the next page only when the snapped item is exactly third from the end. With 10
        // items, position 7 qualifies because 7 + 3 = 10.
        if (pos + 3 == totalCount && !isLoading) {
            loadRecommendations()
        }
        preloadNextVideos()
    }

    private fun preloadNextVideos() {
        val snapped = getSnappedHolder()
        val currentPos = snapped?.layoutPosition ?: -1
        val nextStart = currentPos + 1
        // With no snapped holder, currentPos is -1 and nextStart is 0, so nothing is preloaded.
        // Otherwise positions are clipped to the item count: at position 8 of 10, only position 9
        // is preloaded.
        if (nextStart < 1) return
        val total = adapter?.itemCount ?: 0
        for (i in nextStart until nextStart + preloadCount) {
            if (i < total) {
                val item = adapter?.getItem(i)
                // A missing video or cover image gives an empty URL, which is still passed on to
                // preload.
                val url = item?.videos?.firstOrNull()?.url.orEmpty()
                VideoPlayManager.getInstance().preload(i, url)
                val img = item?.images?.firstOrNull { it.category == 3 }?.url.orEmpty()
                ImageLoader.preload(img, null)
            }
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock() {
        // Created once and reused. Each acquire in onResume is matched by the release in onPause.
        if (wakeLock == null) {
            wakeLock = (ContextGetterUtils.getApp().getSystemService("power") as PowerManager)
                .newWakeLock(10, "SmsSyncService.sync() wakelock.")
        }
        wakeLock?.acquire()
    }

    private fun releaseWakeLock() {
        wakeLock?.release()
    }
}
