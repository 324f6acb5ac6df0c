/*
 * Runs a landscape full-screen audience page for a live room. It shares its view model and VOD
 * player with LiveDelegateManager and drives live playback through the MLVBLiveRoom instance.
 * onCreate sets up the window, the live room, an RxBus subscription and the block callback before
 * super.onCreate; onCreateActivityFragment then wires the views, click handlers and LiveData
 * observers. Each definition that definitionLiveData emits goes through applyPullUrl, which sends
 * the stream either to the VOD player or to the live room. pausePlayback and resumePlayback detach
 * and re-attach the player view around onPause and onResume, and a background listener leaves the
 * room and starts a float service.
 */
package com.heytap.store.business.livevideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityLanAudienceBinding
import com.heytap.store.business.livevideo.delegate.LiveDelegateManager
import com.heytap.store.business.livevideo.delegate.LiveFloatDelegate
import com.heytap.store.business.livevideo.delegate.LiveTopDelegate
import com.heytap.store.business.livevideo.mlvb.BlockConfig
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.RoomUrlUtil
import com.heytap.store.business.livevideo.view.CouponDialog
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.UtilsActivityLifecycleImpl
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.ui.TXCloudVideoView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class TCVideoLanActivity :
    StoreBaseActivity<LiveContentViewModel, PfLivevideoActivityLanAudienceBinding>() {
    /**
     * Assigned in onCreate from MLVBLiveRoom.getInstance. Other pages may share this object, so
     * onDestroy clears exitCallback only while it is still this page's callback.
     */
    private lateinit var liveRoom: MLVBLiveRoom
    override fun getLayoutId(): Int = R.layout.pf_livevideo_activity_lan_audience
    override fun getNeedAppBar(): Boolean = false
    override fun getNeedLoadingView(): Boolean = false
    /**
     * Kept so that onDestroy can unregister this same observable from RxBus.
     */
    private var eventObservable: Observable<RxBus.Event>? = null
    /**
     * Read once in onCreate from LIVE_CLOSE_REMOVE_VIEW, which defaults to false. When it is true,
     * pausePlayback leaves the player view inside its parent.
     */
    private var closeRemoveView = false
    private var floatDialog: CouponDialog? = null
    /**
     * The view model whose operation LiveData currently feeds the coupon dialog. It is kept so
     * that a later binding can first remove this page's observers from it.
     */
    private var boundViewModel: LiveContentViewModel? = null
    /**
     * Stored as a field so that onDestroy can compare it by identity with liveRoom.exitCallback.
     */
    private var blockCallback: (() -> Unit)? = null
    private var definitionFragment: LiveDefinitionLanFragment? = null
    /**
     * Read once when the activity is constructed and may be null, so every use goes through a safe
     * call.
     */
    private val vodPlayer = LiveDelegateManager.vodPlayer
    val logTag: String = "TAG"

    /**
     * Registered in onCreate and removed in onDestroy. Only onBackground acts, and only when the
     * activity going to the background is this page.
     */
    private val activityBackgroundListener = object : ContextGetterUtils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
        }

        override fun onBackground(activity: Activity?) {
            if (activity == this@TCVideoLanActivity) {
                // The float window on leaving is on by default. Setting LIVE_HOME_FLOAT_WIN_SWITCH
                // to false turns it off completely.
                if (!GlobalConfigViewModel.getSwitchConfig("LIVE_HOME_FLOAT_WIN_SWITCH", true)) {
                    return
                }

                // 检查设备是否息屏了
                val mPowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

                LogUtils.log(
                    "$logTag  直播间页面，是否息屏了 $mPowerManager"
                )
                // If the page went to the background because the screen turned off, the room stays
                // joined and no float window starts.
                if (!mPowerManager.isInteractive) {
                    // 设备息屏了
                    LogUtils.log(
                        "$logTag  直播间页面，息屏，不进行处理"
                    )
                    return
                }

                // 全局的 activity 页面已经销毁了
                if (this@TCVideoLanActivity.isFinishing || this@TCVideoLanActivity.isDestroyed) {
                    LogUtils.log(
                        "$logTag  直播间页面，页面关闭了，不进行处理"
                    )
                    return
                }

                // 退出房间
                liveRoom.exitRoom()
                // The room is exited before the float service starts. The service receives the
                // shared viewModel and two true flags.
                LiveTopDelegate.startFloatService(
                    activity,
                    viewModel,
                    true,
                    true
                )
                LogUtils.log(
                    "$logTag  直播间页面，切换到后台"
                )
            }
        }
    }
    /**
     * Starts at construction time. showLiveBlockTip resets it to the current time whenever it
     * finds no network.
     */
    private var lastBlockCheckTime = System.currentTimeMillis()

    /**
     * Reuses the view model shared through LiveDelegateManager, so room state that was already
     * loaded carries over. A new LiveContentViewModel is created only when none is shared.
     */
    override fun createViewModel(): LiveContentViewModel {
        val liveRoomViewModel = LiveDelegateManager.sharedViewModel
        return liveRoomViewModel ?: LiveContentViewModel()
    }

    /**
     * Together with fullScreenParent, records where pausePlayback removed the player view. It
     * stays -1 until the first removal.
     */
    var playerViewIndex = -1
    var fullScreenParent: ViewGroup? = null
    /**
     * Set in initView from roomInfo.definitionSet == 1. It controls both the definition button and
     * whether the block callback shows a tip.
     */
    var isDefinitionSet = false

    /**
     * Flags are set only when focus is gained; losing focus leaves them as they were.
     * IMMERSIVE_STICKY lets the system bars appear briefly on a swipe.
     */
    private fun applyImmersiveFlags(activity: Activity, hasFocus: Boolean) {
        if (hasFocus) {
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The same static field is set again in onResume, so it points to this page whenever the
        // page returns to the front.
        TCAudienceActivity.currentActivity = this
        UtilsActivityLifecycleImpl.getInstance().addOnAppStatusChangedListener(activityBackgroundListener)
        closeRemoveView =
            GlobalConfigViewModel.getSwitchConfig("LIVE_CLOSE_REMOVE_VIEW", false)
        // requestWindowFeature must run before any content view is set, which is why these window
        // calls come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        liveRoom = MLVBLiveRoom.getInstance(this)
        applyImmersiveFlags(this, true)
        registerRxBus()
        listenerBlock()
        super.onCreate(savedInstanceState)
    }

    private fun registerRxBus() {
        // Subscribes to every RxBus.Event and filters by tag on the main thread. onError is empty,
        // so an error ends the subscription without any notice.
        eventObservable = RxBus.get().register(
            RxBus.Event::class.java
        )?.also {
            it.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : io.reactivex.Observer<RxBus.Event> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(event: RxBus.Event) {
                        val obj = event.o
                        when (event.tag) {
                            "live_home_couple_dialog" -> {
                                // An event with this tag but a payload of another type is ignored.
                                if (obj is LiveContentViewModel) {
                                    bindFloatDialog(obj)
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }
    }

    private fun listenerBlock() {
        // The live room calls this through exitCallback. It shows the block tip only for rooms
        // that have definition switching.
        blockCallback = {
            if (isDefinitionSet) {
                showLiveBlockTip()
            }
        }
        liveRoom.exitCallback = blockCallback
    }

    private fun initObserve() {
        // A player message with code 10004 closes the page. The check is posted to the root view,
        // so finish runs after the LiveData dispatch instead of inside it.
        viewModel.playerMessage.observe(this, Observer { obj ->
            obj?.let {
                binding.root.post {
                    if (obj.messageCode == 10004) {
                        exitActivity()
                    }
                }
            }
        })
        // Every definition change, including one picked in the selector, passes through here to
        // restart playback.
        viewModel.definitionLiveData.observe(this, Observer { definitionBean ->
            applyPullUrl(definitionBean)
        })
    }

    private fun applyPullUrl(bean: DefinitionBean?) {
        // A null bean or a null pull URL is ignored, and the player is left untouched.
        val pullUrl = bean?.pullUrl ?: return
        LogUtils.log("TCVideoLanActivity onReceivePullUrl receive url is $pullUrl")
        // Saved globally before the finishing check, so the choice is recorded even if the page is
        // closing.
        LiveContentViewModel.definitionBean = bean  // 全局保存一份

        if (isFinishing || isDestroyed) {
            return
        }

        val pullName = bean.templateName
        binding.tvDefinition.text = pullName
        // pageIndex chooses the player: 4 plays through the VOD player, and any other value plays
        // through liveRoom. pausePlayback, resumePlayback and initView all branch on the same
        // value.
        viewModel.pageIndex = RoomUrlUtil.detectUrlPlayType(pullUrl)

        //判断是点播还是RTMP
        if (viewModel.pageIndex == 4) {
            // Live playback is paused and its view removed, keyed by the view's hashCode, before
            // the VOD player takes over that same view.
            liveRoom.pausePlay()
            liveRoom.removeView(binding.anchorVideoView.hashCode())
            val mVodConfig = TXVodPlayConfig()
            mVodConfig.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
            // The VOD cache holds at most one item, stored under
            // FileUtils.VIDEO_CACHE_STORAGE_PATH.
            mVodConfig.setMaxCacheItems(1)
            binding.anchorVideoView.visibility = View.VISIBLE
            vodPlayer?.setConfig(mVodConfig)
            vodPlayer?.setPlayerView(binding.anchorVideoView)
            vodPlayer?.startPlay(pullUrl)
        } else {
            // The VOD player is paused, detached from the view and stopped before the live room
            // starts on that view.
            vodPlayer?.pause()
            vodPlayer?.setPlayerView(null as TXCloudVideoView?)
            vodPlayer?.stopPlay(true)
            liveRoom.startPlay(pullUrl, binding.anchorVideoView)
        }
    }

    private fun bindClickListeners() {
        binding.leftBackBtn.setOnClickListener {
            exitActivity()
        }
        // Default label, shown until applyPullUrl replaces it with the chosen definition's
        // templateName.
        binding.tvDefinition.text = "蓝光"
        binding.tvDefinition.setOnClickListener {
            onShowDefinitionFragment()
        }
        binding.layoutLiveBlockTip.blockClosed.setOnClickListener {
            hideLiveBlockTip()
        }
    }

    private fun exitActivity() {
        finish()
    }

    private fun onShowDefinitionFragment() {
        LiveReportMgr.reportPopView(
            viewModel.roomId,
            viewModel.anchorId
        )
        // show receives the existing fragment, which may be null, and the current definition. Its
        // result is stored so that later hide calls target the same fragment.
        definitionFragment = LiveDefinitionLanFragment.show(
            definitionFragment, binding.fullScreenFlDefinitionChoice,
            viewModel.definitionLiveData.value
        )
        // A null selection does nothing. Picking the definition already in use (isChoice true)
        // only closes the selector, with no toast or report.
        definitionFragment?.definitionSelectedListener = {
            if (it != null) {
                if (!it.isChoice) {
                    // By default an in-page toast is shown and hidden after LIVE_TOAST_CUSTOM_TIME
                    // ms, default 3000. With the switch off, ToastUtil is used instead.
                    if (GlobalConfigViewModel.getSwitchConfig("LIVE_TOAST_CUSTOM", true)) {
                        binding.tvToast.setText(R.string.pf_livevideo_definition_change)
                        binding.tvToast.visibility = View.VISIBLE
                        this@TCVideoLanActivity.postDelayed(
                            GlobalConfigViewModel.getIntConfig(
                                "live_room_config",
                                "LIVE_TOAST_CUSTOM_TIME", 3000
                            )
                        ) {
                            if (!isFinishing) {
                                binding.tvToast.visibility = View.GONE
                            }
                            Unit
                        }
                    } else {
                        ToastUtil.show(this, R.string.pf_livevideo_definition_change)
                    }
                    // A missing name is reported as an empty string.
                    val oldDefinition = viewModel.definitionLiveData.value?.templateName ?: ""
                    val newDefinition = it.templateName ?: ""
                    LiveReportMgr.reportModuleClick(
                        viewModel.roomInfo?.title ?: "",
                        viewModel.roomId,
                        "清晰度切换", oldDefinition, newDefinition, viewModel.anchorId, "横屏"
                    )
                    // Setting this value fires the observer in initObserve, which calls
                    // applyPullUrl to switch streams.
                    viewModel.definitionLiveData.value = it
                }
                // Calls LiveDefinitionLanFragment.hide to close the selector after any non-null
                // selection.
                showDefinitionFragment()
            }
        }
        definitionFragment?.onCloseListener = {
            showDefinitionFragment()
        }
        // Any block tip that is showing is hidden while the selector is open.
        hideLiveBlockTip()
        definitionFragment?.setDefinitions(viewModel.roomHomeBean?.roomInfoFrom?.encodedPullUrlList)
    }

    private fun hideLiveBlockTip() {
        binding.layoutLiveBlockTip.definitionContainer.visibility = View.GONE
    }

    private fun showDefinitionFragment() {
        LiveDefinitionLanFragment.hide(definitionFragment, binding.fullScreenFlDefinitionChoice)
    }

    private fun showLiveBlockTip() {
        // No tip is shown once the static lastDefinitionSelected flag on LiveContentViewModel is
        // set.
        if (LiveContentViewModel.lastDefinitionSelected) {
            return
        }

        // While offline, the timer is reset on every check. For example, with afterConnectTime at
        // 3000, going offline at 10000 ms means a block at 11500 ms (td 1500) shows no tip, while
        // a block at 14000 ms (td 4000) does.
        if (!ConnectivityManagerProxy.checkNetworkState(this)) {
            lastBlockCheckTime = System.currentTimeMillis()
            return
        }

        //防止短时间多次断网，引起提示同时多次出现
        val td = System.currentTimeMillis() - lastBlockCheckTime
        if (td < BlockConfig.afterConnectTime) {
            LogUtils.log("断网重建的时间不够 时间间隔为 ： $td")
            return
        }

        // The tip stays up for LIVE_BLOCK_TIP_SHOW_TIME ms, default 5000, unless the page is
        // closing by then. BlockConfig.enabled is set to true each time the tip is shown.
        BlockConfig.enabled = true
        binding.layoutLiveBlockTip.definitionContainer.visibility = View.VISIBLE
        this@TCVideoLanActivity.postDelayed(
            GlobalConfigViewModel.getIntConfig(
                "live_room_config",
                "LIVE_BLOCK_TIP_SHOW_TIME", 5000
            )
        ) {
            if (!isFinishing && !isDestroyed) {
                hideLiveBlockTip()
            }
            Unit
        }
    }

    override fun onCreateActivityFragment() {
        // bindClickListeners sets the default definition label before initObserve registers the
        // observer that overwrites it.
        initData()
        initView()
        bindClickListeners()
        initObserve()
    }

    private fun initData() {

    }

    private fun initView() {
        // For VOD only, the shared player is pointed at this page's view here. Live playback gets
        // its view in applyPullUrl or attachPlayerView.
        if (viewModel.pageIndex == 4) {
            vodPlayer?.setPlayerView(binding.anchorVideoView)
        }
        isDefinitionSet = viewModel.roomInfo?.definitionSet == 1
        if (isDefinitionSet) {
            binding.tvDefinition.visibility = View.VISIBLE
            hideLiveBlockTip()
        } else {
            binding.tvDefinition.visibility = View.GONE
        }
    }

    private fun resumePlayback() {
        // Mirrors pausePlayback: VOD simply resumes, while live playback first re-inserts any view
        // that was removed.
        if (viewModel.pageIndex == 4) {
            vodPlayer?.resume()
        } else {
            attachPlayerView()
            liveRoom.resumePlay()
        }
    }

    private fun attachPlayerView() {
        // Re-inserts the view only when pausePlayback removed it. If fullScreenParent is still
        // null, nothing is added, but the view is still passed to liveRoom.
        if (binding.anchorVideoView.parent == null) {
            fullScreenParent?.addView(binding.anchorVideoView, playerViewIndex)
            liveRoom.attachPlayView(binding.anchorVideoView)
        }
    }

    private fun pausePlayback() {
        if (viewModel.pageIndex == 4) {
            vodPlayer?.pause()
        } else {
            liveRoom.pausePlay()
            // With LIVE_CLOSE_REMOVE_VIEW on, the view stays in its parent, so attachPlayerView
            // later skips re-inserting it.
            if (closeRemoveView) {
                return
            }
            // detach the player view and remember its place so it can be re-attached on resume
            val playerParent = binding.anchorVideoView.parent
            if (playerParent != null && playerParent is ViewGroup) {
                // For example, a view that was child 2 of its parent is re-inserted at index 2
                // when playback resumes.
                liveRoom.attachPlayView(null)
                fullScreenParent = playerParent
                playerViewIndex = playerParent.indexOfChild(binding.anchorVideoView)
                playerParent.removeView(binding.anchorVideoView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TCAudienceActivity.currentActivity = this
        resumePlayback()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        LogUtils.log("TCVideoLan onPause hash code is ${this.hashCode()}")
        pausePlayback()
    }

    private fun bindFloatDialog(viewModel: LiveContentViewModel) {
        // createCouponDialog receives the previous dialog and returns the one to keep. Observers
        // on the previously bound view model are removed so that only the newest one drives coupon
        // results.
        floatDialog = LiveDelegateManager.instance?.getFloatDelegate()?.createCouponDialog(this, floatDialog, viewModel)
        boundViewModel?.operation?.removeObservers(this)
        boundViewModel = viewModel
        viewModel.operation.observe(this, Observer {
            LiveFloatDelegate.showCouponResult(this, floatDialog, viewModel, it)
        })

        // Dismissing the dialog reopens it unless the page is finishing or destroyed.
        floatDialog?.setOnDismissListener {
            if (!isFinishing && !isDestroyed) {
                floatDialog =
                    LiveDelegateManager.instance?.getFloatDelegate()?.createCouponDialog(this, floatDialog, viewModel)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UtilsActivityLifecycleImpl.getInstance()
            .removeOnAppStatusChangedListener(activityBackgroundListener)
        // A page resumed before this destroy may have set its own callback already; that one stays.
        if (liveRoom.exitCallback === blockCallback) liveRoom.exitCallback = null
        // Activity.isDestroyed is already true during onDestroy, so the dismiss listener's check
        // stops this dismiss from recreating the dialog.
        floatDialog?.dismiss()
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
    }

    /**
     * Re-applies the immersive flags whenever focus returns, for example after a dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        applyImmersiveFlags(this, hasFocus)
    }
}
