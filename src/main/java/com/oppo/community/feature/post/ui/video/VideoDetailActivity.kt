/*
 * Runs a vertical, page-snapping feed of videos in which the snapped item plays through one shared
 * TencentMediaPlayer. Intent extras give the starting tid. observedData asks VideoSteamViewModel
 * for the stream and collects its states and effects, and videoList is read by adapter position.
 * bindCurrentVideo turns the snapped view into currentPosition and currentItemView, and the player
 * callbacks, seek handlers and touch listener find their item through getCurrentViewHolder.
 * Completion scrolls to the next item or rebinds the same one, and a settled scroll or onPause
 * reports viewing time measured from playStartTime. Orientation changes switch between the
 * portrait layout and the landscape controls, closing open popups.
 */
package com.oppo.community.feature.post.ui.video

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.garberex.appcompat.animation.COUIOutEaseInterpolator
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.heytap.store.base.core.state.CommonConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.Views
import com.oppo.community.core.common.utils.applyWindowInsets
import com.oppo.community.core.common.utils.getDimen
import com.oppo.community.core.common.utils.getNavBarHeight
import com.oppo.community.core.common.utils.getStatusBarHeight
import com.oppo.community.core.common.utils.insetsControllerCompat
import com.oppo.community.core.common.utils.isMobileNetwork
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.setSystemBarsTransparent
import com.oppo.community.core.common.utils.showTextToast
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.share.ShareManager
import com.oppo.community.core.service.util.TimeUtil
import com.oppo.community.core.service.util.video.OnPlayListener
import com.oppo.community.core.service.util.video.TencentMediaPlayer
import com.oppo.community.core.service.widget.video.VideoTouchView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo
import com.oppo.community.feature.post.databinding.ActivityVideoDetailBinding
import com.oppo.community.feature.post.databinding.VideoDetailItemLayoutBinding
import com.oppo.community.feature.post.ui.CommentBottomDialog
import com.oppo.community.feature.post.ui.reply.QuickCommentPostActivity
import com.oppo.community.feature.post.ui.report.ReportActivity
import com.oppo.community.feature.post.utils.GsonUtils
import com.oppo.community.feature.post.viewmodel.video.VideoSteamViewModel
import com.oppo.community.feature.post.widget.VideoBottomBarDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Timer
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 视频详情页
 */
@Route(path = "/article/video")
class VideoDetailActivity :
    VideoBaseActivity<ActivityVideoDetailBinding>(),
    OnPlayListener,
    VideoDetailListener,
    View.OnClickListener {
    /**
     * Set when a completed video cannot advance and its item is rebound. The scroll listener then
     * ignores the settle, and bindCurrentVideo keeps the old playStartTime.
     */
    private var lastVideoFinished = false
    /**
     * True from onCompletion until the scroll listener sends a duration report; it is sent as "1"
     * in that report's finish flag.
     */
    private var playCompleted = false
    /**
     * Time of the last goods request that got past the 100 ms throttle in loadGoodsCardInfo.
     */
    private var lastGoodsRequestTime: Long = 0
    /**
     * Signed-in user's uid read from preferences, 0 when absent; showMoreMenu compares it with
     * currentAuthorUid.
     */
    private var currentUid: Long = 0
    /**
     * Author uid of the snapped item, set in bindCurrentVideo; -1 before the first bind or when
     * the item has no author.
     */
    private var currentAuthorUid = -1L
    /**
     * Thread id of the snapped item, set in bindCurrentVideo; this is the id the report screen
     * receives.
     */
    private var currentTid = -1L

    /**
     * The latest more-menu popup, kept so dismissAllPopups and isAnyPopupShowing can reach it.
     */
    private var popupListWindow: COUIPopupListWindow? = null

    /**
     * While true, onPause pauses a playing video; onResume sets it back to true.
     */
    private var autoPauseEnabled = true

    /**
     * Gates the request for more stream items that bindCurrentVideo makes near the end of the
     * list.
     */
    internal var autoPlayNext = true
    /**
     * Adapter position of the snapped item, also used as the index into videoList. Both
     * bindCurrentVideo and getSnappedBinding recompute it from the snap view.
     */
    private var currentPosition = 0
    /**
     * Unfollow confirmation dialog, kept so popups can be detected and dismissed.
     */
    private var followDialog: AlertDialog? = null
    private val viewModel: VideoSteamViewModel by viewModel()
    internal var videoAdapter: VideoDetailAdapter? = null
    private var pagerSnapHelper: PagerSnapHelper? = null
    /**
     * The snapped item view from which every player callback finds its holder. It stays null until
     * the first bind, so callbacks that arrive earlier do nothing.
     */
    private var currentItemView: View? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Set by onPause to true only when it paused a video that was playing; onResume resumes
     * playback only in that case.
     */
    private var pausedByUser = false
    /**
     * True between onStartTrackingTouch and onGoodsNumberChanged, so that onPlayProgress does not
     * move the bar under the user's finger.
     */
    private var isSeeking = false
    /**
     * Starting thread id parsed from the intent, 0 when the extra is absent or not numeric. Every
     * stream request uses it.
     */
    private var videoTid: Long = 0
    /**
     * Module name captured when the activity is constructed; it goes with every click report as
     * the session id.
     */
    private val sessionId = Views.getCurrentModuleName()
    /**
     * Raw tid extra; an absent extra becomes the text "null" through the template, and parsing
     * that text falls back to 0.
     */
    private var tidString: String = "0"

    private var bottomBarDialog: VideoBottomBarDialog? = null
    private var followDialogBuilder: CommunityAlertDialogBuilder? = null
    /**
     * Page source taken from the intent and passed to the duration reports; an absent extra also
     * becomes "null" here.
     */
    private var sourceString = ""
    /**
     * Sku id from the intent, empty when absent. The adapter and advert requests receive it, and
     * goods requests use it only at position 0.
     */
    private var topSkuId = ""

    /**
     * One-shot request from the intent to open comments; the first bindCurrentVideo that gets past
     * the source check uses it and clears it.
     */
    private var shouldOpenCommentDialog = false
    private var commentDialog: CommentBottomDialog? = null

    /**
     * 控制栏隐藏的定时器
     */
    private var hideControlTimer: Timer? = null
    /**
     * The task scheduled on hideControlTimer; cancelHideTimer cancels the two together.
     */
    private var controlHideTask: DismissControlViewTimerTask? = null

    /**
     * 开始播放的时间，毫秒
     */
    private var playStartTime = 0L

    /**
     * Stream items in adapter order. Reads go through getOrNull, so an empty list or a stale
     * position gives null instead of throwing.
     */
    internal var videoList: List<VideoSteamResponseVo> = emptyList()
    /**
     * One player shared by every item; bindCurrentVideo moves its output into the snapped item's
     * videoView.
     */
    internal val mediaPlayer = TencentMediaPlayer()
    override fun getContentView(): View? = binding.videoContentLayout
    /**
     * Any exception from super.onCreate, the transparent bars, the insets or the black navigation
     * bar is swallowed, and the activity carries on without that styling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // 这里是设置状态栏
            super.onCreate(savedInstanceState)
            setSystemBarsTransparent(this, false)
            val layout = binding.root
            layout.applyWindowInsets()
            window.navigationBarColor = Color.BLACK
        } catch (_: Exception) {
        }
    }

    /**
     * Restarts the loading spinner of the snapped item when the connection comes back; nothing
     * happens before an item is bound.
     */
    override fun reConnected() {
        getCurrentViewHolder()?.let {
            VideoDetailItemLayoutBinding.bind(it.itemView).apply {
                progressLoading.startAnimation()
            }
        }
    }

    /**
     * parseIntentExtras has to run first, because topSkuId goes into the adapter and videoTid into
     * the stream requests. The toolbar is padded by the status bar height because the bars are
     * transparent.
     */
    override fun initializeView() {
        parseIntentExtras()
        binding.toolbar.setPadding(0, getStatusBarHeight(), 0, 0)

        // The icons start hidden; onPortraitChanged shows share and more, and shows search only
        // when the item's searchTabSwitch is true.
        binding.shareIcon.visibility = View.GONE
        binding.moreIcon.visibility = View.GONE
        binding.searchIcon.visibility = View.GONE

        initPlaceholderStates()

        // runBlocking reads the flag synchronously on the main thread. The guide is shown once,
        // and the flag is written right away, so later launches skip it.
        val isShowedBlur = runBlocking {
            PreferenceStorage(application).getValue(
                KEY_VIDEO_GUIDE_SHOW,
                false
            )
        }
        currentUid = runBlocking { PreferenceStorage(application).getValue("community_uid", 0L) }
        if (!isShowedBlur) {
            binding.guideLayout.visibility = View.VISIBLE
            runBlocking {
                PreferenceStorage(application).putValue(
                    KEY_VIDEO_GUIDE_SHOW,
                    true
                )
            }
        }

        binding.guideLayout.setOnClickListener {
            hideViewOnClick(it)
        }
        binding.backIcon.setOnClickListener(this)
        binding.shareIcon.setOnClickListener(this)
        binding.moreIcon.setOnClickListener(this)
        binding.searchIcon.setOnClickListener(this)

        // The player is set up and this activity registered as its listener before any item is
        // bound, so callbacks work from the first playback.
        mediaPlayer.initPlayer(this)
        mediaPlayer.addOnPlayListener(this)

        linearLayoutManager = LinearLayoutManager(this@VideoDetailActivity)
        videoAdapter = VideoDetailAdapter(viewModel, topSkuId).apply {
            setVideoDetailListener(this@VideoDetailActivity)
            setHasStableIds(true)
        }
        // Each fling settles on a single full-screen item, and findSnapView on this helper is how
        // the code locates the current item.
        pagerSnapHelper = PagerSnapHelper().apply {
            attachToRecyclerView(binding.videoRecyclerView)
        }
        binding.videoRecyclerView.apply {
            adapter = videoAdapter
            layoutManager = linearLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on every scroll state change, not only at idle. Auto-rotate is turned off
                // first, and bindCurrentVideo turns it back on for wide videos.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    setAutoRotateEnabled(false)
                    if (pagerSnapHelper?.findSnapView(layoutManager) == currentItemView) {
                        // Settling on the same page is ignored unless a video has just completed
                        // and was not the one marked finished. Example: a short drag that springs
                        // back with playCompleted false returns here, and playback continues.
                        if (!playCompleted || lastVideoFinished) {
                            return
                        }
                        if (pagerSnapHelper?.findSnapView(layoutManager) != currentItemView) {
                            return
                        }
                    }
                    // currentItemView still points at the outgoing item at this point, so its
                    // progress, play overlay and error layout are reset before the rebind.
                    getCurrentViewHolder()?.let {
                        VideoDetailItemLayoutBinding.bind(it.itemView).apply {
                            bottomSeekProgress.progress = 0
                            startVideo.visibility = View.GONE
                            exceptionLayout.hideLay()
                            exceptionLayout.visibility = View.GONE
                        }
                    }

                    lastVideoFinished = false

                    // Reports viewing time for the outgoing item, whose index currentPosition
                    // still holds. Example: a start at 10000 ms and a settle at 25500 ms report
                    // 15500. The report is skipped while playStartTime is 0.
                    val now = System.currentTimeMillis()
                    if (playStartTime != 0L) {
                        val map = videoList.getOrNull(currentPosition)

                        val isFinish = if (playCompleted) "1" else "0"
                        ReportManager.instance.reportContentViewDuration(
                            "视频详情页",
                            sourceString,
                            map?.videoStreamThreadVO?.tid?.toString() ?: "",
                            map?.author?.uid?.toString() ?: "",
                            (map?.videoStreamThreadVO?.video?.duration?.toString() ?: ""),
                            currentPosition.toString(),
                            now - playStartTime,
                            isFinish,
                            map?.contentTransparent ?: ""
                        )
                        // Cleared only after a report, so a completion is counted once.
                        playCompleted = false
                    }

                    // Recomputes currentPosition from the new snap view and starts playback there.
                    bindCurrentVideo(false)
                    if (binding.guideLayout.isShown) {
                        binding.guideLayout.visibility = View.GONE
                    }
                }
            })

            // In landscape, returning true for ACTION_MOVE consumes the drag before the list
            // handles it, so the user cannot page between videos.
            setOnTouchListener { _, event ->
                isLandscape() && event?.action == MotionEvent.ACTION_MOVE
            }
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                private var downX = 0f
                private var downY = 0f

                // Takes over a gesture that moves left and is mostly horizontal, with vertical
                // travel at most half the horizontal. Example: down at (500,800) and move to
                // (400,840) gives diffX 100 and ratio 0.4, so it is taken. Moving to (400,900)
                // gives ratio 1.0 and is not taken.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (rv.layoutManager != null) {
                        when (e.action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_DOWN -> {
                                downX = e.x
                                downY = e.y
                                return false
                            }

                            MotionEvent.ACTION_MOVE -> {
                                val diffX: Float = downX - e.x
                                val diffY: Float = downY - e.y
                                // Once intercepted, the events go to the empty onTouchEvent below,
                                // so a leftward swipe moves neither the list nor the item's
                                // children.
                                return diffX > 0 && Math.abs(diffY / diffX) <= 0.5f
                            }
                        }
                    }
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })
            // Registers this activity with ReportManager for exposure tracking of the list's
            // items.
            ReportManager.instance.attachExposureListener(this)
            ReportManager.instance.enableExposure(this)
        }

        // Runs during setup, before any stream result is handled here, so contentTag comes from
        // whatever videoList holds at this point, and otherwise from serializing an empty string.
        MarketingPopupServiceUtil.getSceneChangeListener()?.onScenePause(
            this,
            "/app/community/article/detail",
            mutableMapOf(
                "contentId" to videoTid.toString(),
                "contentTag" to
                    GsonUtils.toJson(videoList.getOrNull(currentPosition)?.videoStreamThreadVO?.tags ?: "")
            )
        )

        // Reloads when a changed value equals the current item's tid. The state's current value is no
        // change (with an empty list the tid falls back to 0, and it would load the page twice).
        viewModel.viewModelScope.launch {
            // Collected in the view model's scope, so it keeps running until the view model is
            // cleared, not only while the activity is started.
            CommunityStateObserver.longFlow.drop(1)
                .collectLatest {
                    val current = videoList.getOrNull(currentPosition)
                    val tid = current?.videoStreamThreadVO?.tid ?: 0
                    if (it.equals(tid)) {
                        observedData()
                    }
                }
        }

        // A sendStatus of 0 for the current item's tid opens that item's comment dialog;
        // showCommentDialog returns early when one is already showing.
        CommunityStateObserver.commentCountLiveData.observe(this) { bean ->
            val commentBean = bean.commentBean as PostDetailCommentBean?
            if (commentBean != null) {
                val current = videoList.getOrNull(currentPosition)
                val tid = current?.videoStreamThreadVO?.tid ?: 0L
                val uid = current?.author?.uid ?: 0L
                if (commentBean.sendStatus == 0 &&
                    bean.tid == tid
                ) {
                    showCommentDialog(tid, uid)
                }
            }
        }
    }

    /**
     * The page state for a loaded (or failed) first page of the stream, called by StateCollector.
     */
    internal fun handleResult(result: Result<*>) {
        // The cast changes only the static type; switchState receives the same result object.
        @Suppress("UNCHECKED_CAST")
        switchState(result as Result<Any>)
    }

    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
        }
    }

    /**
     * Opens the quick comment screen only when checkLogin returns true, with the author uid as
     * tuid and "video" as the origin.
     */
    override fun onCommentHintClick(position: Int, hint: CharSequence, tid: Long, uid: Long) {
        if (AccountHelper.getInstance().checkLogin(true, null, true)) {
            val comment = CommentReplyEntity().apply {
                this.tid = tid
                this.tuid = uid
            }
            activityResultLauncher.launch(
                QuickCommentPostActivity.buildIntent(
                    this@VideoDetailActivity,
                    comment,
                    "video"
                )
            )
        }
    }

    /**
     * Requests the first page for videoTid with the same flags that onReload uses. The collectors
     * use launchWhenStarted, so they suspend while the activity is stopped.
     */
    override fun observedData() {
        videoTid.let { viewModel.getVideoStream(it, true, false) }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collectStates(this, this@VideoDetailActivity)
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiEffect.collectEffects(this, this@VideoDetailActivity)
        }

        // These two collectors ignore every value; they only keep both flows collected while the
        // activity is started.
        lifecycleScope.launchWhenStarted {
            AccountHelper.getInstance().logActionFlow.collect { }
        }

        lifecycleScope.launchWhenStarted {
            CommunityStateObserver.intFlow.collect { }
        }

        viewModel.observePraiseState()
        viewModel.observeFollowState()
        viewModel.observeFavoriteState()
        viewModel.observeCommentState()
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why scheduleControlHide always builds
     * a new one after this call.
     */
    private fun cancelHideTimer() {
        hideControlTimer?.cancel()
        controlHideTask?.cancel()
    }

    /**
     * Sets the page-state placeholders before data arrives. The loading, empty and no-network
     * texts are tinted with oui_color_bg_top, and the error text is left unstyled.
     */
    internal fun initPlaceholderStates() {
        val loading = buildSpannedString {
            color(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top)) {
                append(resources.getString(com.oppo.community.core.service.R.string.base_loading_hint))
            }
        }
        updateLoading(hintContent = loading)

        updateError(com.heytap.store.base.core.R.drawable.pf_core_icon_error, CommonConfig.pageErrorStr)

        val emptyMessage = buildSpannedString {
            color(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top)) {
                append(resources.getString(com.oppo.community.core.service.R.string.base_empty_hint))
            }
        }
        updateEmpty(com.oppo.community.core.service.R.drawable.ic_base_empty_night, emptyMessage)

        val netErrorMessage = buildSpannedString {
            color(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top)) {
                append(CommonConfig.pageNetErrorStr)
            }
        }
        updateNoNet(com.heytap.store.base.core.R.drawable.pf_core_icon_not_network, netErrorMessage)
    }

    /**
     * Views are matched by identity, and the click is tracked after any branch runs.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.moreIcon -> {
                showMoreMenu(v)
            }

            binding.searchIcon -> {
                ActivityStartUtil.startSearchActivity(this, 9, "", "")
            }

            binding.backIcon -> {
                onBackPressed()
            }

            binding.shareIcon -> {
                shareCurrentVideo()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Returns without doing anything when no stream item exists. The title falls back to
     * shareSummary when subject is empty, and the card description uses the default share title
     * when both are empty.
     */
    private fun shareCurrentVideo() {
        val videoContent =
            videoList.getOrNull(currentPosition)?.videoStreamThreadVO ?: return
        val shareBean = LocalShareBean()
        shareBean.title = if (TextUtils.isEmpty(videoContent.subject)) {
            videoContent.shareSummary
        } else {
            videoContent.subject
        }
        shareBean.url = videoContent.shareLink
        shareBean.appletUrl = videoContent.shareLink
        shareBean.description = videoContent.summary
        shareBean.source = "视频"
        shareBean.tid = videoContent.tid
        shareBean.uid = videoList.getOrNull(currentPosition)?.author?.uid ?: 0L
        shareBean.contentTransparent = videoList.getOrNull(currentPosition)?.contentTransparent ?: ""
        // The first image path is the fallback; a non-empty video cover replaces it.
        videoContent.imglist?.let {
            if (it.size > 0) {
                shareBean.imageUrl = it[0].path
            }
        }
        if (!TextUtils.isEmpty(videoContent.video?.cover)) {
            shareBean.imageUrl = videoContent.video?.cover
        }
        val threadData = ThreadData()
        threadData.tid = videoContent.tid
        threadData.type = 1
        threadData.avatar = videoList.getOrNull(currentPosition)?.author?.avatarUrl ?: ""
        threadData.nickname =
            videoList.getOrNull(currentPosition)?.author?.nickname ?: ""
        threadData.cover = shareBean.imageUrl ?: ""
        threadData.desc = shareBean.title ?: ""
        if (TextUtils.isEmpty(threadData.desc)) {
            threadData.desc = getString(com.oppo.community.core.service.R.string.community_share_default_title)
        }
        shareBean.thread = threadData
        ShareManager.obtain().show(this, shareBean)
    }

    /**
     * Asks for the advert card once per item, while it has neither the fetched flag nor a card.
     * Every later call goes to the goods card request.
     */
    private fun loadCardInfo() {
        val item = videoList.getOrNull(currentPosition) ?: return
        if (!item.hasGetAdvertCardInfo && item.advertCardInfo == null) {
            viewModel.loadAdvertCardInfo(currentPosition, topSkuId)
        } else {
            loadGoodsCardInfo()
        }
    }

    /**
     * Drops calls that come within 100 ms of the last one that passed. Example: calls at 1000 and
     * 1050 send only the first, and a call at 1101 passes. The time is updated even when the item
     * already has goods.
     */
    private fun loadGoodsCardInfo() {
        val now = System.currentTimeMillis()
        if (now - lastGoodsRequestTime > 100L) {
            lastGoodsRequestTime = now
            val item = videoList.getOrNull(currentPosition)
            if (item != null && item.goodsCardInfoList == null) {
                // Only the first item is tied to the sku id from the intent.
                val skuId = if (currentPosition == 0) topSkuId else ""
                viewModel.loadGoodsCardInfo(currentPosition, skuId)
            }
        }
    }

    override fun onTidViewed(tid: Long) {
        viewModel.addViewCount(tid)
    }

    /**
     * Called once playback starts. It fetches the cards, stops the spinner, hides the page loading
     * text and shows the pause icon. The first item also gets its cover loaded into the blur
     * background.
     */
    override fun onVideoStart() {
        getCurrentViewHolder()?.let {
            VideoDetailItemLayoutBinding.bind(it.itemView).apply {
                loadCardInfo()
                progressLoading.stopAnimation()
                binding.tvLoading.visibility = View.GONE
                botPlay.setImageResource(R.drawable.icon_video_pause)
                if (currentPosition == 0) {
                    videoList.getOrNull(currentPosition)?.videoStreamThreadVO?.video?.cover?.let {
                        ImageLoader.fromUrl(it).load(ivBlurCover)
                    }
                }
            }
        }
    }

    /**
     * Toggles playback on the snapped item. Because the check is == true, a null from isPlaying
     * counts as not playing and leads to resume.
     */
    override fun onRefresh() {
        getCurrentViewHolder()?.let {
            VideoDetailItemLayoutBinding.bind(it.itemView).apply {
                if (mediaPlayer.isPlaying() == true) {
                    mediaPlayer.pause()
                    botPlay.setImageResource(R.drawable.icon_video_play)
                    startVideo.visibility = View.VISIBLE
                } else {
                    mediaPlayer.resume()
                    botPlay.setImageResource(R.drawable.icon_video_pause)
                    startVideo.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Computes the percentage in float. Example: 15000 of 60000 gives 25. A duration of 0 gives
     * NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
     */
    override fun onPlayProgress(currentPlayPosition: Long, duration: Long) {
        getCurrentViewHolder()?.let {
            VideoDetailItemLayoutBinding.bind(it.itemView).apply {
                val progress = (currentPlayPosition * 1f / duration * 100).toInt()
                // The text below keeps updating while seeking; only the bar waits for the drag to
                // end.
                if (!isSeeking) {
                    bottomSeekProgress.progress = progress
                }
                tvProgress.text = StringBuilder(TimeUtil.formatDuration(currentPlayPosition)).append("/")
                    .append(StringBuilder(TimeUtil.formatDuration(duration))).toString()
            }
        }
    }

    /**
     * Advances only when there is a next item, no popup is open and the screen is not locked
     * landscape. Example: with 10 items, position 8 scrolls to 9, while position 9 rebinds itself.
     */
    override fun onCompletion() {
        mediaPlayer.stop()
        playCompleted = true
        if (currentPosition + 1 < (videoAdapter?.itemCount ?: 0) && !isAnyPopupShowing() &&
            !isLandscape()
        ) {
            // The scroll that follows runs the listener above, which reports with playCompleted
            // true and then binds the next item.
            binding.videoRecyclerView.smoothScrollToPosition(currentPosition + 1)
            setAutoRotateEnabled(false)
        } else {
            // Otherwise the same item is rebound. lastVideoFinished is set before that call, so
            // the rebind and later scroll checks see it.
            lastVideoFinished = true
            bindCurrentVideo(false)
        }
    }

    override fun onVideoStop() {
    }

    override fun prepared() {
    }

    /**
     * Closes every popup that isAnyPopupShowing checks except the quick comment activity. The
     * dialog references are cleared so later checks see nothing open.
     */
    private fun dismissAllPopups() {
        commentDialog?.hideDialog()
        bottomBarDialog?.let {
            it.bottomActionBar?.let { actionBarView ->
                if (actionBarView.isReplyBarVisible) {
                    actionBarView.showBottomActionBar()
                    actionBarView.visibility = View.GONE
                }
            }
            it.dismiss()
        }
        bottomBarDialog = null
        videoAdapter?.let {
            val dialog = it.getBottomSheetDialog()
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        videoAdapter?.setBottomSheetDialog(null)
        followDialog?.dismiss()
        ShareManager.obtain().dismiss()
        popupListWindow?.dismiss()
    }

    /**
     * Checked by onCompletion before it auto-advances and by onConfigurationChanged before it
     * dismisses popups; the quick comment activity counts as a popup.
     */
    private fun isAnyPopupShowing(): Boolean {
        return bottomBarDialog?.isShowing == true ||
            commentDialog?.isShowing == true ||
            videoAdapter?.getBottomSheetDialog()?.isShowing == true ||
            ShareManager.obtain().isShowing() ||
            followDialog?.isShowing == true ||
            popupListWindow?.isShowing == true ||
            QuickCommentPostActivity.isActive()
    }

    private fun parseIntentExtras() {
        tidString = "${intent.getStringExtra(EXTRA_VIDEO_TID)}"
        videoTid = tidString.toLongOrNull() ?: 0L
        sourceString = "${intent.getStringExtra(EXTRA_SOURCE)}"
        topSkuId = intent.getStringExtra(EXTRA_TOP_SKU_ID) ?: ""
        shouldOpenCommentDialog = intent.getBooleanExtra(EXTRA_OPEN_COMMENT_DIALOG, false)
    }

    /**
     * 判断是否开启了全面屏手势
     */
    private val isGestureNavigation: Boolean
        get() {
            var type = 0
            type = Settings.Secure.getInt(
                contentResolver,
                "navigation_mode",
                0
            )
            return type == 2
        }

    /**
     * Portrait rebinds every item, and landscape hides the portrait layout. The branch reads
     * requestedOrientation, not newConfig.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isLandscape()) {
            videoAdapter?.notifyDataSetChanged()
        } else {
            onPortraitChanged(false)
        }
        if (isAnyPopupShowing()) {
            dismissAllPopups()
        }
    }

    /**
     * Only the two explicit landscape requests count, so sensor or unspecified orientations read
     * as portrait.
     */
    private fun isLandscape(): Boolean {
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    }

    /**
     * Locks portrait only when the screen is locked landscape, then restores the portrait layout.
     */
    private fun switchToPortrait() {
        if (isLandscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            onPortraitChanged(true)
        }
    }

    /**
     * isShow true means the portrait layout. The navigation bar is shown in portrait; in landscape
     * it stays only without gesture navigation. Example: landscape with gestures hides it, and
     * landscape with buttons keeps it.
     */
    override fun onPortraitChanged(isShow: Boolean) {
        val showNavigationBar = isShow || !isGestureNavigation
        window.decorView.insetsControllerCompat()?.let {
            if (showNavigationBar) {
                it.show(WindowInsetsCompat.Type.navigationBars())
            } else {
                it.hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
        val portraitVisibility = if (isShow) View.VISIBLE else View.GONE
        // Without a bound item only the window bars change.
        val holder = getCurrentViewHolder() ?: return
        binding.apply {
            if (isShow) {
                searchIcon.visibility =
                    if (videoList.getOrNull(currentPosition)?.searchTabSwitch == true) View.VISIBLE else View.GONE
            } else {
                searchIcon.visibility = View.GONE
            }
            shareIcon.visibility = if (isShow) View.VISIBLE else View.GONE
            moreIcon.visibility = if (isShow) View.VISIBLE else View.GONE
            toolbar.visibility = View.VISIBLE
            // This return exits onPortraitChanged, because apply is inline. On tablets the
            // padding, popup dismissal and item layout below are skipped.
            if (DisplayUtil.isPad()) {
                return
            }
            try {
                // The root is padded on the side where the navigation bar sits for each
                // orientation; exceptions here are swallowed.
                when (requestedOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                        root.setPadding(0, 0, getNavBarHeight(), 0)
                    }

                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                        root.setPadding(getNavBarHeight(), 0, 0, 0)
                        cancelHideTimer()
                    }

                    else -> {
                        root.setPadding(0, 0, 0, getNavBarHeight())
                    }
                }
            } catch (_: Exception) {
            }
        }
        if (!isShow) {
            dismissAllPopups()
        }
        VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
            if (videoList.isNotEmpty() && currentPosition < videoList.size) {
                videoAdapter?.updateItemLayout(holder, this, videoList[currentPosition], isShow)
            }
            clVideoUserInfo.visibility = portraitVisibility
            bottomBar.visibility = portraitVisibility
            layoutVideoControl.visibility = if (!isShow) View.VISIBLE else View.GONE
            videoProgress.visibility = View.VISIBLE
            val params = videoProgress.layoutParams as ConstraintLayout.LayoutParams
            if (isShow) {
                params.leftMargin = 0
                params.rightMargin = 0
            } else {
                // In landscape the progress bar is inset by the d_px_156 dimension on both sides.
                params.leftMargin =
                    getDimen(this@VideoDetailActivity, com.oppo.community.core.service.R.dimen.d_px_156).roundToInt()
                params.rightMargin =
                    getDimen(this@VideoDetailActivity, com.oppo.community.core.service.R.dimen.d_px_156).roundToInt()
            }
            videoProgress.layoutParams = params
            // Landscape has no loading spinner, and the play icon follows the player's current
            // state.
            if (isLandscape()) {
                progressLoading.stopAnimation()
                if (mediaPlayer.isPlaying() == true) {
                    botPlay.setImageResource(R.drawable.icon_video_pause)
                } else {
                    botPlay.setImageResource(R.drawable.icon_video_play)
                }
            }
        }
    }

    /**
     * Shows the error layout on the snapped item; retrying rebinds the video from scratch, as
     * onPlayErrorRetry does.
     */
    override fun onError() {
        getCurrentViewHolder()?.let { holder ->
            VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
                progressLoading.stopAnimation()
                binding.tvLoading.visibility = View.GONE
                exceptionLayout.visibility = View.VISIBLE
                exceptionLayout.setShowLay(4)
                exceptionLayout.setExceptionBtnClickListener {
                    exceptionLayout.hideLay()
                    exceptionLayout.visibility = View.GONE
                    progressLoading.startAnimation()
                    bindCurrentVideo(false)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    /**
     * Null until the first bind; the cast assumes the adapter creates BaseViewHolder instances.
     */
    private fun getCurrentViewHolder(): BaseViewHolder? =
        currentItemView?.let { binding.videoRecyclerView.getChildViewHolder(it) as BaseViewHolder }

    /**
     * Popups close first. If the marketing popup service returns true, it has taken over the back
     * press and the activity stays open.
     */
    override fun onBackPressed() {
        dismissAllPopups()

        val isIntercept: Boolean? =
            MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneIntercept(
                this,
                "/app/community/article/detail",
                mutableMapOf(
                    "contentId" to videoTid.toString(),
                    "contentTag" to
                        GsonUtils.toJson(videoList.getOrNull(currentPosition)?.videoStreamThreadVO?.tags ?: "")
                )
            )
        if (isIntercept == true) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The back key's key-down also closes popups, before the framework delivers onBackPressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllPopups()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Asks again for the first page with the same flags as observedData.
     */
    override fun onReload() {
        super.onReload()
        viewModel.getVideoStream(videoTid, true, false)
    }

    /**
     * onStart and onStop send the same content id and tag payload as the other scene calls.
     */
    override fun onStart() {
        super.onStart()
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneDismiss(
            this,
            "/app/community/article/detail",
            mutableMapOf(
                "contentId" to videoTid.toString(),
                "contentTag" to
                    GsonUtils.toJson(videoList.getOrNull(currentPosition)?.videoStreamThreadVO?.tags ?: "")
            )
        )
    }

    override fun onStop() {
        super.onStop()
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneHide(
            this,
            "/app/community/article/detail",
            mutableMapOf(
                "contentId" to videoTid.toString(),
                "contentTag" to
                    GsonUtils.toJson(videoList.getOrNull(currentPosition)?.videoStreamThreadVO?.tags ?: "")
            )
        )
    }

    /**
     * Resumes only when onPause paused playback. The viewing clock restarts here, so time spent in
     * the background is not counted.
     */
    override fun onResume() {
        super.onResume()
        autoPauseEnabled = true
        if (pausedByUser) {
            mediaPlayer.resume()
        }
        playStartTime = System.currentTimeMillis()
    }

    /**
     * While the quick comment screen is active, playback continues and no duration is reported.
     * Nothing happens either with an empty list.
     */
    override fun onPause() {
        super.onPause()
        if (QuickCommentPostActivity.isActive()) {
            return
        }

        if (videoList.isEmpty()) {
            return
        }

        if (autoPauseEnabled) {
            if (mediaPlayer.isPlaying() == true) {
                mediaPlayer.pause()
                pausedByUser = true
            } else {
                pausedByUser = false
            }
        }

        // Reports without clearing playStartTime; the next onResume sets it again.
        if (playStartTime != 0L) {
            val now = System.currentTimeMillis()
            val map = videoList.getOrNull(currentPosition)

            val isFinish = if (playCompleted) "1" else "0"
            ReportManager.instance.reportContentViewDuration(
                "视频详情页",
                sourceString,
                map?.videoStreamThreadVO?.tid?.toString() ?: "",
                map?.author?.uid?.toString() ?: "",
                (map?.videoStreamThreadVO?.video?.duration?.toString() ?: ""),
                currentPosition.toString(),
                now - playStartTime,
                isFinish,
                map?.contentTransparent ?: ""
            )
        }
    }

    /**
     * Clears the module name, cancels the adapter's animation, stops the player and cancels the
     * hide timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        Views.setCurrentModuleName("")
        videoAdapter?.getAnimation()?.cancel()
        mediaPlayer.stop()
        cancelHideTimer()
    }

    /**
     * The content codes come from onFollowStateChanged: "1" follow, "-1" confirmed unfollow, "2"
     * not logged in, "0" offline. Positions past the list are not reported.
     */
    private fun reportUserAction(position: Int, content: String) {
        if (position < videoList.size) {
            ReportManager.instance.reportContentClickDetail(
                "视频详情页",
                "关注",
                videoList.getOrNull(position)?.videoStreamThreadVO?.tid?.toString()
                    ?: "",
                videoList.getOrNull(position)?.author?.uid?.toString() ?: "",
                "",
                content, videoList.getOrNull(position)?.contentTransparent ?: "", sessionId
            )
        }
    }

    /**
     * With isResumePlay false it stops and restarts playback in the snapped item. A position of -1
     * from getPosition aborts before any state is touched except currentPosition.
     */
    internal fun bindCurrentVideo(isResumePlay: Boolean) {
        val snapView = pagerSnapHelper?.findSnapView(binding.videoRecyclerView.layoutManager)
            ?: return
        currentPosition = linearLayoutManager.getPosition(snapView)
        if (currentPosition < 0) return

        // The page loading text is left only for the first item, and onVideoStart hides it there.
        if (currentPosition != 0) {
            binding.tvLoading.visibility = View.GONE
        }
        binding.searchIcon.visibility = if (videoList.getOrNull(currentPosition)?.searchTabSwitch == true) View.VISIBLE else View.GONE
        if (!isResumePlay) {
            mediaPlayer.stop()
        }
        currentItemView = snapView
        val holder = binding.videoRecyclerView.getChildViewHolder(snapView) as BaseViewHolder
        VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
            val videoInfo = videoList.getOrNull(currentPosition)?.videoStreamThreadVO?.video
            currentAuthorUid = videoList.getOrNull(currentPosition)?.author?.uid ?: -1L
            currentTid = videoList.getOrNull(currentPosition)?.videoStreamThreadVO?.tid ?: -1L

            // An item without a source shows the error layout and returns. Auto-rotate, playback,
            // the comment dialog and the network tip are all skipped.
            if (videoInfo?.source.isNullOrEmpty()) {
                progressLoading.stopAnimation()
                exceptionLayout.visibility = View.VISIBLE
                exceptionLayout.setShowLay(4)
                exceptionLayout.setExceptionBtnClickListener {
                    onPlayErrorRetry(this, this@VideoDetailActivity, it)
                }
                return
            }

            videoInfo?.let {
                // Wide videos allow auto-rotation: 1920x1080 enables it and 1080x1920 disables it.
                setAutoRotateEnabled(videoInfo.width > videoInfo.height)
            }
            if (!isResumePlay && mediaPlayer.isPlaying() != true) {
                progressLoading.startAnimation()
            }
            if (!isResumePlay) {
                // After a rebind of a finished video the original start time is kept, so its next
                // report spans the replay.
                if (!lastVideoFinished) {
                    playStartTime = System.currentTimeMillis()
                }

                mediaPlayer.playInView(videoInfo?.source, videoView)
                videoTouchView.setOnTouchSlideListener(mOnTouchSlideListener)

                // Requests more items when exactly three positions remain. Example: with itemCount
                // 10, position 7 triggers it and position 8 does not.
                if (autoPlayNext &&
                    currentPosition + 3 == (videoAdapter?.itemCount ?: 0)
                ) {
                    viewModel.getVideoStream(videoTid, false, true)
                }
                // Applies the portrait or landscape layout to the newly bound item.
                onPortraitChanged(!isLandscape())
            }

            if (shouldOpenCommentDialog) {
                shouldOpenCommentDialog = false
                showCommentDialog(videoTid, videoList.getOrNull(currentPosition)?.author?.uid ?: 0L)
            }
            showNotWifiTip()
        }
    }

    /**
     * 视频播放报错，点击重试的方法
     */
    private fun onPlayErrorRetry(holder: VideoDetailItemLayoutBinding, activity: VideoDetailActivity, it: View) {
        holder.exceptionLayout.hideLay()
        holder.exceptionLayout.visibility = View.GONE
        holder.progressLoading.startAnimation()
        activity.bindCurrentVideo(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @RequiresApi(24)
    override fun onCommentTrack(position: Int, tid: Long, uid: Long, transparent: String) {
        // Opens the comments for the item, then reports the click with the item's transparent
        // data.
        showCommentDialog(tid, uid)
        ReportManager.instance.reportContentClickDetail(
            "视频详情页",
            "评论",
            tid.toString(),
            uid.toString(),
            "",
            "",
            transparent,
            sessionId
        )
    }

    /**
     * Praise needs both a connection and a successful checkLogin. The report carries the item's
     * praiseStatus together with its transparent data.
     */
    override fun onVideoItemClick(
        position: Int,
        tid: Long,
        uid: Long,
        item: VideoSteamResponseVo
    ) {
        if (isNetworkAvailable()) {
            if (AccountHelper.getInstance().checkLogin(true, null)) {
                viewModel.praise(tid, uid, position)
                ReportManager.instance.reportContentClickDetail(
                    "视频详情页",
                    "点赞",
                    tid.toString(),
                    uid.toString(),
                    "",
                    item.praiseStatus.toString(),
                    item.contentTransparent ?: "",
                    sessionId
                )
            }
        } else {
            showTextToast(this, getString(R.string.post_network_error))
        }
    }

    /**
     * An already followed author gets a confirmation list before unfollowing, and anyone else is
     * followed right away.
     */
    override fun onFollowStateChanged(position: Int, uid: Long, isFollowed: Boolean) {
        if (isNetworkAvailable()) {
            if (AccountHelper.getInstance().checkLogin(true, null)) {
                if (isFollowed) {
                    if (followDialog == null) {
                        // The builder and its cancel button are created only while no dialog
                        // exists. setItems is set again on every call, so the action uses the
                        // current position and uid.
                        followDialogBuilder = CommunityAlertDialogBuilder(this).apply {
                            setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog, which ->
                                dialog.dismiss()
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                            }
                        }
                    }
                    followDialogBuilder?.setItems(com.oppo.community.core.service.R.array.community_user_operation) { dialog, which ->
                        dialog.dismiss()
                        viewModel.followUser(position, uid)
                        reportUserAction(position, "-1")
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    val dialog = followDialogBuilder?.show()
                    followDialog = dialog
                    dialog?.show()
                } else {
                    viewModel.followUser(position, uid)
                    reportUserAction(position, "1")
                }
            } else {
                reportUserAction(position, "2")
            }
        } else {
            reportUserAction(position, "0")
            showTextToast(this, getString(R.string.post_network_error))
        }
    }

    /**
     * A null url is ignored; any other url goes to DeeplinkHelper.
     */
    override fun onLinkClick(position: Int, tid: Long, url: String?) {
        if (url != null) {
            DeeplinkHelper.navigation(this, url)
        }
    }

    /**
     * The reservation is made only in the login success callback, and a null sku id is skipped.
     */
    override fun onGoodsClick(position: Int, tid: Long, goodsSkuId: Long?) {
        if (isNetworkAvailable()) {
            AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
                override fun loginSuccess(accountInfo: AccountBean) {
                    goodsSkuId?.let { viewModel.reserveGoods(tid, it) }
                }

                override fun loginFailed() {
                }
            })
        } else {
            showTextToast(this, getString(R.string.post_network_error))
        }
    }

    /**
     * The report below is sent even when offline or not logged in. A null tid or uid becomes
     * "null" through toString.
     */
    override fun onItemLikeClick(position: Int, tid: Long) {
        if (isNetworkAvailable()) {
            AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
                override fun loginSuccess(accountInfo: AccountBean) {
                    viewModel.favorite(position, tid)
                }

                override fun loginFailed() {
                }
            })
        } else {
            showTextToast(this, getString(R.string.post_network_error))
        }
        val item = videoList.getOrNull(position)
        if (item != null) {
            val threadTid = item.videoStreamThreadVO?.tid
            val authorUid = item.author?.uid
            ReportManager.instance.reportContentClickDetail(
                "视频详情页",
                "收藏",
                threadTid.toString(),
                authorUid.toString(),
                "",
                if (item.favoriteStatus == 1) "1" else "0",
                "",
                sessionId
            )
        }
    }

    /**
     * Only one comment dialog is open at a time. In a phone window the snapped video shrinks to
     * sit above the dialog.
     */
    private fun showCommentDialog(tid: Long, uid: Long) {
        if (commentDialog?.isShowing == true) {
            return
        }
        commentDialog = CommentBottomDialog(tid, uid)
        commentDialog?.setCallBack {
            restoreCommentLayout(this@VideoDetailActivity)
        }?.showDialog(this)

        if (commentDialog?.isPhoneWindow == true) {
            val snapView = getSnappedBinding() ?: return
            // Example: root 2400, topMargin 96 and dialogHeight 1200 give fullHeight 2208. With a
            // visible 130 px navigation bar the target is 2208-1200+96-130+96 = 1070, and
            // otherwise it is 1200.
            val topMargin = DisplayUtil.dip2px(32f)
            val fullHeight = binding.root.height - topMargin * 2
            val navigationHeight = DisplayUtil.getNavigationBarHeight()
            val targetHeight = if (commentDialog!!.isNavigationVisible && navigationHeight > 100) {
                fullHeight - commentDialog!!.dialogHeight + topMargin - navigationHeight + DisplayUtil.dip2px(32f)
            } else {
                fullHeight - commentDialog!!.dialogHeight + topMargin + DisplayUtil.dip2px(32f)
            }
            val animator = ValueAnimator.ofInt(fullHeight, targetHeight)
            // The margins are written into the same params object, and updateItemHeight applies
            // them when it reassigns the params.
            val params = snapView.videoTouchView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin
            params.bottomMargin = topMargin

            animator.addUpdateListener {
                updateItemHeight(snapView, it)
            }
            animator.interpolator = COUIOutEaseInterpolator()
            animator.duration = 350
            animator.start()
        }
    }

    /**
     * Runs as the comment dialog's callback and animates the video back over the same 350 ms
     * curve.
     */
    private fun restoreCommentLayout(activity: VideoDetailActivity) {
        val snapView = activity.getSnappedBinding() ?: return
        val topMargin = DisplayUtil.dip2px(32f)
        val fullHeight = activity.binding.root.height - topMargin * 2
        // Restores only a shrunken item. With fullHeight 2208 the limit is 2208, so a 900 px item
        // animates back and a full-height one is left alone.
        if (snapView.videoTouchView.height < fullHeight) {
            val animator = ValueAnimator.ofInt(snapView.videoTouchView.height, fullHeight)
            animator.addUpdateListener {
                animateItemHeightTo(snapView, fullHeight, it)
            }
            animator.interpolator = COUIOutEaseInterpolator()
            animator.duration = 350
            animator.start()
        }
    }

    /**
     * Switches to MATCH_PARENT at the end value instead of a fixed pixel height, so the item
     * follows later size changes. Reassigning the params requests a new layout.
     */
    private fun animateItemHeightTo(binding: VideoDetailItemLayoutBinding, i: Int, it: ValueAnimator) {
        val value = it.animatedValue as Int
        binding.videoTouchView.layoutParams.height = if (value == i) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            value
        }
        binding.videoTouchView.layoutParams = binding.videoTouchView.layoutParams
    }

    /**
     * Reassigning the same params object triggers the relayout for each animation frame.
     */
    private fun updateItemHeight(binding: VideoDetailItemLayoutBinding, it: ValueAnimator) {
        val item = binding.videoTouchView
        val itemLayoutParams = item.layoutParams
        itemLayoutParams.height = it.animatedValue as Int
        item.layoutParams = item.layoutParams
    }

    /**
     * Uses the same derivation as bindCurrentVideo and also updates currentPosition and
     * currentItemView, but leaves playback alone.
     */
    private fun getSnappedBinding(): VideoDetailItemLayoutBinding? {
        val snapView = pagerSnapHelper?.findSnapView(binding.videoRecyclerView.layoutManager)
            ?: return null
        currentPosition = linearLayoutManager.getPosition(snapView)
        if (currentPosition < 0) return null

        currentItemView = snapView
        val holder = binding.videoRecyclerView.getChildViewHolder(snapView) as BaseViewHolder
        return VideoDetailItemLayoutBinding.bind(holder.itemView)
    }

    /**
     * Shows one entry: remove when the viewer wrote the post, report otherwise. Before a bind
     * currentAuthorUid is -1, and a signed-out currentUid is 0, so these cases get report.
     */
    private fun showMoreMenu(view: View) {
        val itemList = listOf(
            if (currentUid == currentAuthorUid) {
                PopupListItem(getString(R.string.post_remove_reply), true)
            } else {
                PopupListItem(getString(R.string.post_report), true)
            }
        )
        val popupWindow = COUIPopupListWindow(this)
        popupListWindow = popupWindow
        popupWindow.setItemList(itemList)
        popupWindow.i(true)
        popupWindow.setOnItemClickListener { parent, itemView, position, id ->
            onMoreMenuItemClick(itemList, popupWindow, parent, itemView, position, id)
        }
        popupWindow.show(view)
    }

    /**
     * Offline, it shows a toast and leaves the popup open. Otherwise the action is chosen by
     * comparing the label with the string resources.
     */
    private fun onMoreMenuItemClick(
        itemList: List<PopupListItem>,
        popupWindow: COUIPopupListWindow,
        parent: AdapterView<*>,
        itemView: View,
        position: Int,
        id: Long
    ) {
        if (!isNetworkAvailable()) {
            showToast(this, com.oppo.community.core.service.R.string.no_net_hint)
            SensorsDataAutoTrackHelper.trackListView(parent, itemView, position)
            return
        }
        val title = itemList[position].label
        if (title == getString(R.string.post_remove_reply)) {
            videoList.getOrNull(currentPosition)?.videoStreamThreadVO?.let {
                viewModel.deleteThread(it.tid)
            }
        } else if (title == getString(R.string.post_report)) {
            goToReport(currentTid)
        }
        popupWindow.dismiss()
        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position)
    }

    /**
     * Passes the tid as text with report type "1"; offline it shows a toast instead.
     */
    private fun goToReport(tid: Long) {
        if (isNetworkAvailable()) {
            val intent = Intent(this, ReportActivity::class.java)
            intent.putExtra("article_report_tid", tid.toString())
            intent.putExtra("article_report_type", "1")
            startActivity(intent)
        } else {
            showTextToast(this, getString(R.string.post_network_error))
        }
    }

    /**
     * registerForActivityResult must be called before the activity starts, so the launcher is
     * created as a field when the activity is constructed.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    /**
     * Previews the seek time while dragging. Example: progress 25 with duration 120 gives 30, and
     * 30000 goes to formatDuration. The thumb appears and the user info is hidden.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean, goodsNumber: Int) {
        val duration = mediaPlayer.getDuration() ?: return
        val holder = getCurrentViewHolder() ?: return
        VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
            val totalTime = TimeUtil.formatDuration(duration * 1000)
            val seekTime = TimeUtil.formatDuration(progress * duration / 100 * 1000)
            tvCurrent.text = seekTime
            tvDuration.text = "/$totalTime"
            bottomSeekProgress.thumb = ContextCompat.getDrawable(
                this@VideoDetailActivity,
                R.drawable.video_bottom_seek_thumb
            )
            updateHolderVisibility(false, goodsNumber, holder)
        }
    }

    /**
     * Ends a drag: clears isSeeking, puts the bar back at 42 dp margin and 20 dp height, and
     * removes the thumb. It then seeks to the percentage of the duration, for example 40 of 120
     * gives 48.
     */
    override fun onGoodsNumberChanged(seekBar: SeekBar?, goodsNumber: Int) {
        isSeeking = false
        // isSeeking is cleared before this check, so a null seek bar still re-enables progress
        // updates.
        seekBar ?: return
        getCurrentViewHolder()?.let { holder ->
            VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
                val bottomProgressLayoutParams = bottomProgressLayout.layoutParams as ConstraintLayout.LayoutParams
                bottomProgressLayoutParams.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14 + 28f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                bottomProgressLayoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                bottomProgressLayout.layoutParams = bottomProgressLayoutParams
                bottomSeekProgress.setThumb(null)
                mediaPlayer.getDuration()?.let {
                    mediaPlayer.seekTo(seekBar.progress * it / 100.0f)
                }
                updateHolderVisibility(true, goodsNumber, holder)
            }
        }
    }

    /**
     * Raises the bar to a 40 dp margin and a 22 dp height while the finger is down.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
        seekBar ?: return
        getCurrentViewHolder()?.let { holder ->
            VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
                val bottomProgressLayoutParams =
                    bottomProgressLayout.layoutParams as ConstraintLayout.LayoutParams
                bottomProgressLayoutParams.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14 + 26f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                bottomProgressLayoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    22f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                bottomProgressLayout.layoutParams = bottomProgressLayoutParams
            }
        }
    }

    /**
     * While dragging (isShow false) the time label shows and the user info turns INVISIBLE, which
     * keeps its space; in landscape only the time label changes.
     */
    private fun updateHolderVisibility(isShow: Boolean, goodsNumber: Int, holder: BaseViewHolder) {
        val seekTimeVisibility = if (isShow) View.GONE else View.VISIBLE
        val infoVisibility = if (isShow) View.VISIBLE else View.INVISIBLE
        VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
            progressLayout.visibility = seekTimeVisibility
            if (!isLandscape()) {
                if (videoList.isNotEmpty() && currentPosition < videoList.size) {
                    videoAdapter?.updateItemLayout(holder, this, videoList[currentPosition], isShow)
                }
                clVideoUserInfo.visibility = infoVisibility
            }
        }
    }

    private fun hideViewOnClick(v: View) {
        v.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Hides the landscape controls 3000 ms after they appear; each call cancels the pending hide
     * first.
     */
    fun scheduleControlHide() {
        cancelHideTimer()

        hideControlTimer = Timer()
        val task = DismissControlViewTimerTask(this@VideoDetailActivity)
        controlHideTask = task
        hideControlTimer?.schedule(
            task,
            3000
        )
    }

    /**
     * The holder is looked up on the calling thread, and the view changes are posted with
     * runOnUiThread, so a timer thread can call this.
     */
    fun hideControlView() {
        val holder = getCurrentViewHolder() ?: return
        runOnUiThread {
            VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
                videoProgress.visibility = View.GONE
            }
            binding.toolbar.visibility = View.GONE
        }
    }

    /**
     * Shows the mobile data tip at most once per day. The stored date starts empty, so the first
     * check on mobile data always shows it; the toast is shown from inside runBlocking.
     */
    private fun showNotWifiTip() {
        val todayTimeString = TimeUtil.getTodayDate()
        val dayTimeString = runBlocking {
            PreferenceStorage(application).getValue(
                KEY_NOT_WIFI_TIP_DAY_TIME,
                ""
            )
        }
        if (isMobileNetwork() && !todayTimeString.equals(dayTimeString)) {
            runBlocking {
                PreferenceStorage(application).putValue(
                    KEY_NOT_WIFI_TIP_DAY_TIME,
                    todayTimeString ?: ""
                )
                showToast(
                    this@VideoDetailActivity,
                    R.string.post_not_wifi_tip
                )
            }
        }
    }

    /**
     * Attached to each bound item's touch view in bindCurrentVideo.
     */
    private val mOnTouchSlideListener: VideoTouchView.OnTouchSlideListener =
        object : VideoTouchView.OnTouchSlideListener {
            override fun onDoubleClick() {
                // The animation plays for any logged-in double tap, but praise is sent only when
                // praiseStatus is not 1, so a double tap never removes a praise.
                if (AccountHelper.getInstance().checkLogin(false, null)) {
                    videoAdapter?.showPraiseAnimation(getCurrentViewHolder())
                    val item = videoList.getOrNull(currentPosition)
                    item?.let {
                        val tid = it.videoStreamThreadVO?.tid
                        val uid = it.author?.uid
                        val isPraised = it.praiseStatus
                        if (tid != null && uid != null && isPraised != 1) {
                            onVideoItemClick(
                                currentPosition,
                                tid,
                                uid,
                                it
                            )
                        }
                    }
                }
            }

            // In landscape a tap toggles the toolbar and progress bar and schedules their
            // auto-hide when they appear; in portrait it toggles playback.
            override fun onClick() {
                getCurrentViewHolder()?.let { holder ->
                    VideoDetailItemLayoutBinding.bind(holder.itemView).apply {
                        if (isLandscape()) {
                            val isVisible = binding.toolbar.visibility == View.VISIBLE
                            binding.toolbar.visibility = if (isVisible) View.GONE else View.VISIBLE
                            videoProgress.visibility = if (isVisible) View.GONE else View.VISIBLE
                            if (isVisible) {
                                cancelHideTimer()
                            } else {
                                scheduleControlHide()
                            }
                        } else if (mediaPlayer.isPlaying() == true) {
                            mediaPlayer.pause()
                            startVideo.visibility = View.VISIBLE
                        } else {
                            mediaPlayer.resume()
                            startVideo.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onSlideEnd() {}

            override fun onSlide(distant: Float) {
            }
        }

    /**
     * The EXTRA_ keys name the intent extras, and the KEY_ constants without an image prefix are
     * preference keys.
     */
    companion object {
        private const val EXTRA_VIDEO_TID = "video_tid"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_TOP_SKU_ID = "top_skuId"
        private const val EXTRA_OPEN_COMMENT_DIALOG = "extra_open_comment_dialog"

        private const val KEY_IMAGE_URI = "key_image_uri"
        private const val KEY_IMAGE_IDS = "key_image_ids"

        const val KEY_VIDEO_GUIDE_SHOW = "is_video_guide_layout_show"
        const val KEY_NOT_WIFI_TIP_DAY_TIME = "not_wifi_tip_day_time"

        /**
         * The tid travels as a String and is parsed in parseIntentExtras, where non-numeric text
         * becomes 0.
         */
        fun start(context: Context, tid: String, source: String, openCommentDialog: Boolean = false, topSkuId: String = "") {
            context.startActivity(
                Intent(context, VideoDetailActivity::class.java).putExtras(
                    bundleOf(
                        EXTRA_VIDEO_TID to tid,
                        EXTRA_SOURCE to source,
                        EXTRA_TOP_SKU_ID to topSkuId,
                        EXTRA_OPEN_COMMENT_DIALOG to openCommentDialog
                    )
                )
            )
        }
    }
}
