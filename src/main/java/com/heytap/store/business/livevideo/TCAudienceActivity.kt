/*
 * Hosts the viewer side of a live video room. It reads room and stream ids from the intent, builds
 * a LiveDelegateManager around a new LiveContentViewModel, and drives an MLVBLiveRoom that carries
 * both IM and player messages. The manager, the room and the owning instance's hash live in the
 * companion: a new instance releases the earlier room, and only the instance whose hash still
 * matches releases on destroy. IMPrepare's login result enters the IM group. Room switches come
 * through onNewIntent or a broadcast and go through IM logout before state is reset and reloaded.
 */
package com.heytap.store.business.livevideo

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.heytap.store.apm.PageTracker
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.bean.LoginInfo
import com.heytap.store.business.livevideo.bean.ProductVideoInfo
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityAudienceBinding
import com.heytap.store.business.livevideo.delegate.ContentModeType
import com.heytap.store.business.livevideo.delegate.ILiveVideoScreenDelegate
import com.heytap.store.business.livevideo.delegate.LiveDelegateEnv
import com.heytap.store.business.livevideo.delegate.LiveDelegateManager
import com.heytap.store.business.livevideo.delegate.LiveNormalDelegate
import com.heytap.store.business.livevideo.delegate.LiveTopDelegate
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoMainPortraitWrapper
import com.heytap.store.business.livevideo.mlvb.BlockConfig
import com.heytap.store.business.livevideo.mlvb.IMLVBLiveRoomListener
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.mlvb.StorePlayerMessage
import com.heytap.store.business.livevideo.mlvb.im.IMPrepare
import com.heytap.store.business.livevideo.service.LiveServiceImpl
import com.heytap.store.business.livevideo.utils.InputTextMsgDialog
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.isMagicWindow
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveVideoRoomViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.heytap.store.platform.tools.UtilsActivityLifecycleImpl
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager

@Route(path = "/live/video_page")
class TCAudienceActivity : StoreBaseActivity<LiveVideoRoomViewModel, PfLivevideoActivityAudienceBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.pf_livevideo_activity_audience
    }

    override fun getNeedAppBar(): Boolean = false

    override fun getNeedLoadingView(): Boolean = false

    override fun createViewModel(): LiveVideoRoomViewModel {
        val model = getActivityScopeViewModel(LiveVideoRoomViewModel::class.java).apply {
            // Each id tries the snake_case extra first and then the capitalised one, falling back
            // to an empty string, so a missing room id is stored as "" rather than null.
            roomId = intent?.getStringExtra("room_id") ?: intent?.getStringExtra("RoomId") ?: ""
            steamId = intent?.getStringExtra("stream_id") ?: intent?.getStringExtra("StreamId") ?: ""

            // A non-empty stream id wins as the stream code; only when it is empty are the
            // stream_code / StreamCode extras read, e.g. stream_id "s1" with stream_code "c9"
            // gives "s1".
            streamCode = (
                steamId.takeIf { it.isNotEmpty() }
                    ?: intent?.getStringExtra("stream_code") ?: intent?.getStringExtra("StreamCode") ?: ""
            )
            currentStreamCode = intent?.getStringExtra("skuId")

            // LiveServiceImpl.skuId replaces currentStreamCode only when the service value is
            // non-empty and the intent gave no skuId or an empty one; a non-empty intent skuId
            // always wins.
            LiveServiceImpl.skuId.takeIf { it.isNotEmpty() && currentStreamCode.isNullOrEmpty() }?.also {
                currentStreamCode = LiveServiceImpl.skuId
            }
        }
        return model
    }

    override fun initSystemUI() {
        // ORs in the fullscreen-layout flag and keeps any flags already set, so content draws
        // under the status bar, which is then made fully transparent.
        var decorInsets = window.decorView.systemUiVisibility
        decorInsets = decorInsets or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = decorInsets
        window.statusBarColor = 0x00000000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is removed again in onDestroy, so the app-status callbacks do not keep
        // calling into a destroyed page.
        UtilsActivityLifecycleImpl.instance.addOnAppStatusChangedListener(appStatusListener)
        closeFloatService(this)
        // The hash is recorded before releaseRoom so that onDestroy can tell whether the
        // companion's shared room still belongs to this page. releaseRoom then tears down any room
        // an earlier instance left behind.
        activityHashCode = hashCode()
        releaseRoom()
        // requestWindowFeature has to run before any content view is installed, which is why the
        // window setup sits ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        SystemUiHelper.setActivityTranslucent(this)
        // Fetched after releaseRoom has called MLVBLiveRoom.release(), so this instance works with
        // a newly obtained room.
        liveRoom = MLVBLiveRoom.getInstance(this)
        // Each IM login preparation, whether started from onStart, the observers or
        // resetRoomState, ends here and re-enters the IM group with the returned login info and
        // comment.
        imPrepare.setOnLoginResult { loginInfo, comment ->
            joinImGroupAndSetCallback(loginInfo, comment)
        }
    }

    /**
     * Registered only on expanded wide foldable windows (see registerScreenReceiver) and null
     * otherwise, which onDestroy checks before unregistering.
     */
    var screenReceiver: BroadcastReceiver? = null
    /**
     * True between onStart and onStop; focusResume and the foreground callback only resume the
     * delegate while it is set.
     */
    var isStarted = false

    private val imPrepare = IMPrepare()

    companion object {

        // Shared by every instance of the page. A new instance releases these in onCreate and
        // replaces them, so code must not assume they belong to the current instance.
        private var delegateManager: LiveDelegateManager? = null
        private var liveRoom: MLVBLiveRoom? = null
        // Hash of the most recently created instance. onDestroy compares against it so that an
        // older instance being destroyed does not release the newer one's room.
        private var activityHashCode: Int? = null

        // Last value from onTopResumedActivityChanged. appStatusListener uses it to decide whether
        // to resume on foreground and whether another activity's background event concerns this
        // page.
        var topResumed: Boolean = true

        /**
         * 发送关闭小窗的广播
         * @param context Context
         */
        fun closeFloatService(context: Context) {
            // Failures while broadcasting are reported rather than thrown, so onCreate, onStart
            // and onResume can call this unconditionally.
            try {
                val intent = Intent().apply {
                    action = "float_service"
                    putExtra("data_key", "close_service")
                }
                context.sendBroadcast(intent)
            } catch (e: Exception) {
                reportException(e)
            }
        }

        /**
         * Live pages draw on black: the status and navigation bars take the page's black.
         */
        fun alterThemeColor(activity: Activity) {
            activity.window.statusBarColor = Color.BLACK
            activity.window.navigationBarColor = Color.BLACK
        }

        // the landscape live page now in front, set on its create and every resume
        var currentActivity: Activity? = null
    }

    /**
     * Null when there is no manager or when the main delegate does not implement
     * ILiveVideoScreenDelegate.
     */
    val screenType: Int?
        get() = (delegateManager?.mainDelegate as? ILiveVideoScreenDelegate)?.screenState

    fun hideLiveScreen() {
        // postValue delivers the status later on the main thread, so the liveStatus observer
        // (onWebFragmentVisibilityChange) reacts asynchronously.
        delegateManager?.viewModel?.liveStatus?.postValue(8)
    }

    private var couponWebFragment: CouponWebFragment? = null
    private var shouldWarnMobileData = true

    override fun netWorkChangeStatus(action: SimpleNetworkInfo?) {
        super.netWorkChangeStatus(action)
        // The mobile-data toast is checked for both flags on each network change; playerNetToast
        // itself shows it at most once per page.
        delegateManager?.viewModel?.apply {
            playerNetToast(isCouponDrawn.value)
            playerNetToast(appointmentFlag.value)
        }
        // If the network info or its connection state is missing, handling ends here and the
        // delegate's net-error flag is left untouched.
        val connected = action?.isConnected ?: return
        if (connected) {
            LogUtils.logWithTag("TCAudienceActivity", "无网到有网的变,触发直播间的刷新变化")
            // Setting viewerCount to -1 fires the viewerCount observer in initObservable, which
            // reloads the room config and re-runs IM login once the connection is back.
            delegateManager?.viewModel?.definitionLiveData?.value = null
            delegateManager?.viewModel?.viewerCount?.value = -1
        } else {
            // On loss of connection a 10007 message is sent to the room.
            liveRoom?.sendMessage(10007, null)
        }

        (delegateManager?.mainDelegate as? LiveNormalDelegate)?.setNetError(!connected)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delegateManager?.onConfigChanged(newConfig)
    }

    /**
     * Order matters here. initDelegate creates the manager that every later step reads, and
     * bindFloatClick needs its comment delegate's bottom binding; without a manager these steps do
     * nothing.
     */
    override fun onCreateActivityFragment() {
        initDelegate()
        initProductVideo()
        bindFloatClick()
        initObservable()
        refreshRoomConfig()
        registerScreenReceiver()
        delegateManager?.also { dlgtMgr ->
            dlgtMgr.mainDelegate?.getContentView()?.also {
                // The tracker is created only when the main delegate has a content view; otherwise
                // pageTracker stays null and onDestroy skips its release.
                pageTracker = PageTracker("直播间", delegateManager?.mainDelegate?.getContentView())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UtilsActivityLifecycleImpl.instance.removeOnAppStatusChangedListener(appStatusListener)
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver)
        }
        // Only the newest instance may release the shared room. A muted room is always released.
        // An unmuted room is released only if the content model does not report isVisible as true,
        // so a visible room keeps running.
        if (this.hashCode() == activityHashCode) {
            if (delegateManager?.viewModel?.isMuted?.value != true) {
                if (delegateManager?.viewModel?.isVisible?.value != true) {
                    releaseRoom()
                }
            } else {
                releaseRoom()
            }
        }
        pageTracker?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to the delegate manager and its answer is returned without calling
            // super; with no manager the key is reported as not handled.
            return delegateManager?.onBackPressed() ?: false
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys post 10006 for down and 10005 for up on the VIDEO_TAG bus, then still
            // fall through to super so the system volume changes as usual.
            RxBus.get().post(
                RxBus.Event(
                    "VIDEO_TAG",
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) 10006 else 10005
                )
            )
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent may name another room; the player listener is then bound again using the
        // manager's current view model.
        switchRoom(intent)
        bindPlayerCallback()
    }

    override fun onPause() {
        LogUtils.log("LiveNormalDelegate activity onPaused invoked hashcode is : ${hashCode()}")
        super.onPause()
    }

    override fun onResume() {
        LogUtils.log("LiveNormalDelegate activity onResume invoked hashcode is : ${hashCode()}")
        // The float window is closed before super.onResume and again 200 ms later through
        // closeFloatViewDelayed, which also resumes a LiveNormalDelegate.
        closeFloatService(this)
        super.onResume()
        closeFloatViewDelayed()
        // isPlaying is cleared on every resume and start. bindFloatClick sets it to true before
        // navigating away, and onUserLeaveHint skips the float window while it is true.
        delegateManager?.viewModel?.isPlaying?.value = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegateManager?.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Passes the current account LiveData; the login result arrives in the IMPrepare callback
        // set in onCreate.
        imPrepare.loginAndPrepareUserSig(delegateManager?.viewModel?.accountInfo)
        bindPlayerCallback()
        isStarted = true

        // Clears any IM listener a delegate had installed, so the live and end messages forwarded
        // by joinImGroupAndSetCallback go nowhere until a listener is set again.
        delegateManager?.imMessageListener = null

        // A non-null lastRefreshTime triggers one forced login check. It is then reset to null so
        // the next start does not repeat the check.
        delegateManager?.viewModel?.lastRefreshTime?.also {
            it.value?.also {
                delegateManager?.viewModel?.checkLogin(true) { }
            }
            it.value = null
        }
        // Binds the shared room to this instance each time the page starts.
        liveRoom?.bindActivity(this@TCAudienceActivity)
        delegateManager?.viewModel?.isPlaying?.value = false
        closeFloatService(this)
    }

    override fun onStop() {
        LogUtils.log("LiveNormalDelegate activity onStop invoked hashcode is : ${hashCode()}")
        super.onStop()
        isStarted = false

    }

    override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
        super.onTopResumedActivityChanged(isTopResumedActivity)
        delegateManager?.onTopResumedChanged(isTopResumedActivity)
        // Stored in the companion so that appStatusListener can read it.
        TCAudienceActivity.Companion.topResumed = isTopResumedActivity
        if (isTopResumedActivity) {
            // Regaining top-resumed focus always leaves fullscreen mode.
            delegateManager?.env?.model?.isFullScreen?.value = false
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogUtils.log("LiveNormalDelegate activity onUserLeaveHint invoked hashcode is : ${this.hashCode()}")

        // Each guard below cancels the float window. They are: no manager or env, a main delegate
        // of another type, content not in LIVE mode, muted audio, a suspended normal delegate, or
        // isPlaying set to true.
        val manager = delegateManager ?: return
        val env = manager.env ?: return
        val liveDelegate = delegateManager?.mainDelegate
        if (liveDelegate != null && liveDelegate !is LiveNormalDelegate) return
        val normalDelegate = liveDelegate as? LiveNormalDelegate
        if (env.model.contentMode.value != ContentModeType.LIVE) return
        if (env.model.isMuted.value == true) return

        // In a magic window, a page in fullscreen only leaves fullscreen on this hint and opens no
        // float window.
        if (isMagicWindow(this)) {
            if (env.model.isFullScreen.value == true) {
                env.model.isFullScreen.value = false
                return
            }
        }

        if (normalDelegate?.suspended == true) return
        if (env.model.isPlaying.value == true) return

        // Reached only when every guard has passed; the float is started with the page's env and
        // no listener.
        LiveTopDelegate.checkAndStartFloat(this, env, false, listener = null)
    }

    private fun bindPlayerCallback() {
        // Without a content view model no listener is installed, so player messages are dropped
        // until a later call succeeds.
        val model = delegateManager?.viewModel ?: return

        liveRoom?.setPlayerMessageListener { playerMessage ->
            handlePlayerMessage(model, playerMessage)
        }
    }

    /**
     * The try is the whole function body and yields Unit either way; any exception from the model
     * is reported instead of propagating into the room's callback.
     */
    private fun handlePlayerMessage(model: LiveContentViewModel, message: StorePlayerMessage) = try {
        LogUtils.log(
            "liveLog im call back receive the live PlayerMessage code is ${message.messageCode} arg is ${message.args}"
        )
        model.handlePlayerMessage(message)
    } catch (e: Exception) {
        reportException(e)
    }

    private fun initObservable() {
        val model = delegateManager?.viewModel ?: return
        model.apply {
            // Each emission of the global config reloads BlockConfig; nothing is observed when
            // configViewModel is null.
            GlobalConfigViewModel.configViewModel?.also { zip ->
                zip.configLiveData?.observe(this@TCAudienceActivity) {
                    BlockConfig.loadConfig()
                }
            }
            accountInfo.observe(this@TCAudienceActivity) {
                // A null account emission does not trigger login. A non-null one re-runs login
                // without passing the account LiveData.
                if (it != null) imPrepare.loginAndPrepareUserSig()
            }
            appointmentFlag.observe(this@TCAudienceActivity) { playerNetToast(it) }
            isCouponDrawn.observe(this@TCAudienceActivity) { playerNetToast(it) }
            liveStatus.observe(this@TCAudienceActivity) { onWebFragmentVisibilityChange(it) }
            // A new page token re-runs IM login with that token.
            nextPageToken.observe(this@TCAudienceActivity) { token ->
                imPrepare.loginAndPrepareUserSig(token = token)
            }
            viewerCount.observe(this@TCAudienceActivity) {
                refreshRoomConfig()
                imPrepare.loginAndPrepareUserSig()
            }
        }

        // viewModel here is the activity's LiveVideoRoomViewModel. Its home data is pushed into
        // the delegate manager, and null values or a released manager are ignored.
        viewModel.roomHomeLiveData.observe(this) {
            if (it == null) return@observe
            val delegateManager = delegateManager ?: return@observe
            delegateManager.updateRoomInfo(it)
        }

        viewModel.failureLiveData.observe(this) {
            if (it == true) {
                // A true failure flag is turned into a 10012 player message on the content model.
                delegateManager?.viewModel?.playerMessage?.postValue(StorePlayerMessage(10012))
            }
        }
    }

    private fun bindFloatClick() {
        // This like view is the same view initDelegate hands to moreListEntryDelegate; without a
        // manager no click handler is set.
        val floatWrapper = delegateManager?.commentDelegate?.bottomBinding ?: return
        floatWrapper.likeView?.setOnClickListener {
            // Opens the all-lives page filtered by the activity model's current stream code.
            DeeplinkHelper.navigation(
                this,
                "storeapp://www.store.example/app/store/all_lives?streamId=${viewModel.streamCode}",
                null
            )
            LogUtils.log("live focus 页面处于折叠屏？  ->  ${DisplayUtil.isRealSpitWindow()}")
            // On an expanded split window this page can stay visible beside the opened page, so
            // the delegate is resumed one second later through focusResume.
            if (DisplayUtil.isRealSpitWindow()) {
                postDelayed(1000L) {
                    focusResume()
                }
            }

            // Marks the page as playing so the onUserLeaveHint that follows navigation does not
            // start a float window; onStart and onResume clear the flag again.
            delegateManager?.viewModel?.isPlaying?.value = true
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }
    /**
     * 注册屏幕监听器
     */
    private fun registerScreenReceiver() {
        // Both the screen-on and room-change broadcasts are handled only on expanded wide
        // foldables; elsewhere no receiver is registered.
        if (!DisplayUtil.isRealSpitWindow()) {
            LogUtils.log("live focus  直播间，非展开 宽屏折叠屏，不需要监听亮屏幕等逻辑")
            // 非展开 宽屏折叠屏，不需要监听亮屏幕等逻辑
            return
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction("oppo.live.room.change.code")
        }
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                PushAutoTrackHelper.onBroadcastReceiver(this,context, intent)
                intent ?: return
                when (intent.action) {
                    Intent.ACTION_SCREEN_ON -> {
                        focusResume()
                    }
                    "oppo.live.room.change.code" -> {
                        // A room-change broadcast is applied only while this window lacks focus,
                        // so a page the user is interacting with is not switched under them.
                        if (!hasWindowFocus()) {
                            LogUtils.log("liveVideo 直播间 收到广播， 切换直播间")
                            switchRoom(intent)
                        }
                    }
                }
            }
        }
        // From API 26 the flags overload is used with RECEIVER_NOT_EXPORTED, so other apps cannot
        // deliver the custom action to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(screenReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            // 早期 Android 版本只需要传 Filter 就行
            registerReceiver(screenReceiver, filter)
        }
    }
    /**
     * 亮屏的时候，唤起直播间
     */
    private fun focusResume() {
        // Runs only when the page is started but has no window focus. A LiveNormalDelegate, or no
        // main delegate, is resumed only if not suspended; any other main delegate is resumed
        // unconditionally.
        if (!hasWindowFocus() && isStarted) {
            val liveDelegate = delegateManager?.mainDelegate
            if (liveDelegate == null || liveDelegate is LiveNormalDelegate) {
                val normalDelegate = liveDelegate as LiveNormalDelegate?
                if (normalDelegate?.suspended != true) {
                    delegateManager?.mainDelegate?.onResume()
                    LogUtils.log("live focus  拉起直播间展示")
                }
            } else {
                delegateManager?.mainDelegate?.onResume()
            }
        }
    }

    private fun onWebFragmentVisibilityChange(visibility: Int?) {
        // Nothing happens when the room home config has no float ad link.
        val couponUrl =
            delegateManager?.viewModel?.roomHomeBean?.config?.floatAd?.floatLink ?: return

        LogUtils.logWithTag("TCAudienceActivity onWebFragmentVisibilityChange", "coupon_url: $couponUrl")

        // The helper receives the current fragment, and whatever it returns is stored for the next
        // call.
        couponWebFragment = CouponWebFragment.onWebFragmentVisibilityChange(
            couponWebFragment, binding.flAdWeb, couponUrl, visibility
        )
    }

    private val appStatusListener = object : ContextGetterUtils.OnAppStatusChangedListener {
        // Runs when the app returns to the foreground. If the page is started but was not
        // top-resumed, the delegate is resumed and any float window closed.
        override fun onForeground(activity: Activity?) {
            activity ?: return
            //当前页面可见
            if (!topResumed && isStarted) {
                delegateManager?.mainDelegate?.onResume()
                closeFloatService(activity)
            }
        }

        override fun onBackground(activity: Activity?) {
            // Events for other activities are ignored while this page is top-resumed; when it is
            // not, any backgrounding activity is handled here.
            if (activity != this@TCAudienceActivity && topResumed) {
                return
            }
            activity ?: return

            // Float handling is skipped when the LIVE_HOME_FLOAT_WIN_SWITCH config is off; it
            // defaults to on.
            if (!GlobalConfigViewModel.getSwitchConfig("LIVE_HOME_FLOAT_WIN_SWITCH", true)) {
                return
            }

            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            LogUtils.log("TCAudienceActivity  直播间页面，是否息屏了 $powerManager")
            // A non-interactive device, with its screen off, is not treated as leaving the page.
            if (!powerManager.isInteractive) {
                LogUtils.log("TCAudienceActivity  直播间页面，息屏，不进行处理")
                return
            }
            if (isFinishing || isDestroyed) {
                LogUtils.log("TCAudienceActivity  直播间页面，页面关闭了，不进行处理")
                return
            }
            // Binds the shared room to this page again as it goes to the background.
            liveRoom?.bindActivity(this@TCAudienceActivity)
            delegateManager?.env?.also {
                LogUtils.log("TCAudienceActivity  直播间页面，切换到后台")
            }
        }
    }

    private fun playerNetToast(isPlaying: Boolean?) {
        // Shows the mobile-data warning once per page. It needs the flag to be true and either the
        // cached network info saying non-Wi-Fi or no Wi-Fi connection detected; with null cached
        // info only the NetworkUtils check counts.
        if (isPlaying == true && shouldWarnMobileData) {
            if (simpleNetworkInfo?.isWifi == false || !NetworkUtils.isWifiConnected(this)) {
                ToastUtil.show(this, "您当前是移动网络数据，请注意流量消耗")
                shouldWarnMobileData = false
            }
        }
    }

    /**
     * Clears the companion state shared by all instances: pending input text, the UTM param, the
     * delegate manager and the room. The listeners are cleared on the old room reference before
     * both companion fields are nulled, after which getInstance must be called again.
     */
    private fun releaseRoom() {
        InputTextMsgDialog.savedMessage = ""
        StatisticsUtil.updateInternalUtmParam(null)
        delegateManager?.release()
        liveRoom?.exitRoom()
        MLVBLiveRoom.release()
        liveRoom?.setImMessageListener(null)
        liveRoom?.setPlayerMessageListener(null)

        delegateManager = null
        liveRoom = null
    }

    /**
     * 切换直播间
     * @param intent Intent?
     */
    private fun switchRoom(intent: Intent?) {
        // Ids are resolved as in createViewModel: stream_id/StreamId first, then
        // stream_code/StreamCode. For example, an intent with only StreamCode "c2" gives "c2".
        intent ?: return
        val roomId = intent.getStringExtra("room_id") ?:
        intent.getStringExtra("RoomId") ?: ""
        var streamCode = (intent.getStringExtra("stream_id") ?:
        intent.getStringExtra("StreamId") ?: "")

        if (streamCode.isEmpty()) {
            streamCode = (intent.getStringExtra("stream_code") ?:
            intent.getStringExtra("StreamCode") ?: "")
        }

        // A request for the stream already being shown as a product video is ignored.
        if (viewModel.streamCode == streamCode &&
            (delegateManager?.viewModel?.productVideo?.value?.showVideo == true)
        ) return
        // Nothing is done when both ids are empty.
        if (streamCode.isEmpty() && roomId.isEmpty()) {
            LogUtils.debug("LiveVideoRoomViewModel 切换直播间，基础参数都不存在")
            return
        }
        // Stored as the current intent so that later reads of the intent's extras see the new
        // room.
        this.setIntent(intent)
        // The reset runs only when the stream or the room differs. For example, current "c1"/"r1"
        // and new "c1"/"r1" only updates the intent.
        if (viewModel.streamCode != streamCode || viewModel.roomId != roomId) {
            InputTextMsgDialog.savedMessage = ""

            delegateManager?.definitionDelegate?.updateDefinitionFragment()
            delegateManager?.goodPackageDelegate?.dismissDialogs()

            // The reset runs in both callbacks, so the room changes even when the IM logout fails.
            TIMManager.getInstance().logout(object : TIMCallBack {
                override fun onError(code: Int, desc: String?) {
                    resetRoomState(streamCode, roomId)
                }

                override fun onSuccess() {
                    resetRoomState(streamCode, roomId)
                }
            })
        }
    }

    private fun initProductVideo() {
        // requestCount also holds the live start progress here. It is reset to 0 first so a stale
        // value is not reused.
        delegateManager?.viewModel?.requestCount = 0
        val hasProductVideoInfo = intent?.hasExtra("product_video")
        val hasProductVideoUrl = intent?.hasExtra("product_video_url")
        LogUtils.log(
            "initProductVideo hasProductVideoInfo is $hasProductVideoInfo hasProductVideoUrl is $hasProductVideoUrl  "
        )
        // Product video mode needs both extras and a non-null LiveGoodData; the progress defaults
        // to 0.
        if (hasProductVideoInfo == true && hasProductVideoUrl == true) {
            val videoStartProgress =
                intent?.getIntExtra("video_progress", 0)
            val videoUrl =
                intent?.getStringExtra("product_video_url")
            val productData =
                intent?.getParcelableExtra<LiveGoodData>("product_video")
            productData?.also {
                LogUtils.log(
                    "initProductVideo url is $videoUrl \n  progress is $videoStartProgress \n  product data  is $productData  "
                )
                delegateManager?.viewModel?.productVideo?.value =
                    ProductVideoInfo(true, videoUrl, videoStartProgress ?: 0, it)
            }
        } else {
            LogUtils.log("initProductVideo  videoBeginProgress 进度 接收 的 key 为 live_video_progress")
            // Otherwise a live_video_progress extra, if present, becomes requestCount; e.g. 42
            // gives requestCount 42.
            if (intent?.hasExtra("live_video_progress") == true) {
                delegateManager?.viewModel?.requestCount =
                    intent?.getIntExtra("live_video_progress", 0) ?: 0
                val videoBeginProgress = delegateManager?.viewModel?.requestCount
                LogUtils.log("initProductVideo  videoBeginProgress 进度为： $videoBeginProgress")
            }
        }
    }

    private fun resetRoomState(streamCode: String, roomId: String) {
        // The sku-based currentStreamCode is dropped so it does not carry over into the new room.
        viewModel.currentStreamCode = null
        viewModel.streamCode = streamCode
        viewModel.roomId = roomId

        delegateManager?.viewModel?.apply {
            // Leaves product video mode and clears the old room's message panel and chat entities.
            productVideo.value = ProductVideoInfo(false, null, 0, null)
        }

        delegateManager?.commentDelegate?.bottomBinding?.messagePanel?.updateMessages(emptyList())

        delegateManager?.viewModel?.apply {
            chatEntities.postValue(null)
            liveStreamId = null
        }

        // 直播间登陆
        imPrepare.loginAndPrepareUserSig(delegateManager?.viewModel?.accountInfo)

        // Reloads the config, the show list and the home page data for the new ids.
        refreshRoomConfig()

        // 切流通知sdk
        val videoType = if (delegateManager?.viewModel?.screenRatio?.value == LiveContentViewModel.LiveScreenRatioType.RATIO_16_9) 2 else 3
        liveRoom?.setRoomInfo(viewModel.roomHomeLiveData.value?.roomInfoFrom?.title, roomId, streamCode, viewModel.roomHomeLiveData.value?.roomInfoFrom?.steamId.toString(), 3, videoType)

    }

    private fun joinImGroupAndSetCallback(loginInfo: LoginInfo?, comment: String?) {
        delegateManager?.also { delegate ->
            delegate.viewModel.also { contentViewModel ->
                liveRoom?.setImMessageListener { message ->
                    val contentMode :ContentModeType? = when (message.messageCode) {
                        20015 -> {
                            //直播中
                            ContentModeType.LIVE
                        }
                        20014 -> {
                            //直播结束
                            ContentModeType.LIVE_END
                        }
                        else -> null
                    }

                    contentMode?.also {  mode ->
                        val lastMode = delegateManager?.viewModel?.contentMode?.value
                        // Only an actual change posts the mode and schedules a refresh; repeats of
                        // the same state are forwarded without a reload.
                        if(mode != lastMode) {
                            delegateManager?.viewModel?.contentMode?.postValue(mode)
                            // 直播开始或结束后，随机延迟 1 到 5 秒刷新直播间数据
                            postDelayed((1000L..5000L).random()) {
                                refreshRoomConfig()
                            }
                        }
                        // Mode messages go only to the delegate-installed listener and never reach
                        // onImMessage or the imMessage LiveData.
                        delegateManager?.imMessageListener?.invoke(message)
                        return@setImMessageListener
                    }

                    // 20018 sends the more-list broadcast and refreshes the show list, and is not
                    // dispatched further.
                    if (message.messageCode == 20018) {
                        val sendBroadcast = Intent("oppo.live.room.more.list")
                        sendBroadcast(sendBroadcast)
                        refreshLiveShowList()
                        return@setImMessageListener
                    }

                    // 20020 reloads the room config and then continues to normal dispatch below.
                    if (message.messageCode == 20020) {
                        refreshRoomConfig()
                    }

                    // Exceptions from delegate handling are reported, so one bad message does not
                    // break the listener.
                    try {
                        delegateManager?.onImMessage(message)
                        delegateManager?.viewModel?.imMessage?.postValue(message)
                    } catch (e: Exception) {
                        reportException(e)
                    }
                }
                bindPlayerCallback()
                // Enters with the activity model's stream code, so a room switch must update it
                // first, as resetRoomState does.
                liveRoom?.enterRoom(viewModel.streamCode, loginInfo, object :
                    IMLVBLiveRoomListener.EnterRoomCallback {
                    override fun onError(errCode: Int, errInfo: String?) {
                        // Error 10015 sets player message 10002 and IM message 20012 on the
                        // content model.
                        if (errCode == 10015) {
                            contentViewModel.playerMessage.value = StorePlayerMessage(10002)
                            contentViewModel.imMessage.value = StoreImMessage(20012)
                        }
                        // When a comment is present, errors are reported only while a network is
                        // available, and the comment becomes the stream URL either way.
                        if (!comment.isNullOrEmpty()) {
                            if (ConnectivityManagerProxy.checkNetworkState(this@TCAudienceActivity)) {
                                LiveReportMgr.reportMonitorError(
                                    "liveiminiterror",
                                    errCode,
                                    errInfo
                                )
                                LiveReportMgr.reportLiveErrorMonitor(viewModel.roomId,
                                    viewModel.steamId,
                                    delegateManager?.viewModel?.roomInfo?.title,
                                    "IM",
                                    errInfo,
                                    delegateManager?.env?.style
                                )
                            }
                            contentViewModel.streamUrl.value = comment
                        }
                    }

                    override fun onSuccess() {
                        // 加im组 的时候 服务器直播结束的 通知
                        if (viewModel.roomHomeLiveData.value?.roomInfoFrom?.status == 2) {
                            contentViewModel.imMessage.value = StoreImMessage(20012)
                        }
                        // A non-empty comment sets the stream URL and skips the join announcement.
                        if (!comment.isNullOrEmpty()) {
                            contentViewModel.streamUrl.value = comment
                            return
                        }
                        contentViewModel.checkLogin {
                            it?.also { info ->
                                info.userName?.also { accountId ->
                                    //IM 进入应用公告
                                    val account = if (accountId.length > 11) {
                                        accountId.substring(0, 11)
                                    } else {
                                        accountId
                                    }
                                    // After 500 ms the join text is sent to the group and also
                                    // posted locally as a 20008 message on the content model.
                                    postDelayed(500L) {
                                        liveRoom?.sendGroupCmd(
                                            "customCommand",
                                            "join",
                                            "$account 来了"
                                        )
                                        delegateManager?.viewModel?.imMessage?.value =
                                            StoreImMessage(
                                                20008,
                                                IMCustomChannelBean.IMCommandBean(
                                                    "customCommand",
                                                    "$account 来了"
                                                )
                                            )
                                    }
                                }
                            }
                        }
                    }

                })
            }
        }
    }

    /**
     * 更新页面数据
     */
    private fun refreshRoomConfig() {
        // Requests live_room_config, refreshes the show list and reloads home page data for the
        // activity model's current stream code and room id. It is called on start-up,
        // reconnection, viewer-count changes, live-state changes and room switches.
        GlobalConfigViewModel.configViewModel?.apply {
            requestConfig("live_room_config")
        }
        refreshLiveShowList()
        viewModel.loadHomePageParam(viewModel.streamCode, viewModel.roomId)
    }

    private fun refreshLiveShowList() {
        // The show list request runs only while AppConfig's liveShowListSwitch is on and a manager
        // exists.
        if (AppConfig.getInstance().liveShowListSwitch) {
            delegateManager?.also {
                it.moreListEntryDelegate?.requestLiveStream(viewModel.streamCode)
            }
        }
    }

    private fun initDelegate() {
        // A new LiveContentViewModel is created for each page and seeded with currentStreamCode as
        // liveStreamId. "竖屏" is passed as the env style, which the IM error report reads back.
        val env = LiveDelegateEnv(
            this,
            PfLiveVideoMainPortraitWrapper(binding),
            binding.liveContentContainer,
            LiveContentViewModel().apply {
                liveStreamId = viewModel.currentStreamCode
            },
            "竖屏"
        )
        delegateManager = LiveDelegateManager(env)

        delegateManager?.also {
            // Gives the more-list entry the like view, the same view bindFloatClick wires to the
            // all-lives page.
            it.moreListEntryDelegate?.view = it.commentDelegate?.bottomBinding?.likeView
        }
    }

    private fun closeFloatViewDelayed() {
        val liveDelegate = delegateManager?.mainDelegate
        // Only a LiveNormalDelegate gets the delayed step; after 200 ms the float is closed again
        // and the delegate resumed.
        if (liveDelegate is LiveNormalDelegate) {
            postDelayed(200L) {
                closeFloatService(this)
                liveDelegate.onResume()
            }
        }
    }

    /**
     * 检测视频播放格式
     */
    private fun detectStreamType(playUrl: String): Int {
        return when {
            playUrl.startsWith("rtmp://") -> 0
            playUrl.startsWith("https://") && playUrl.contains(".flv") -> 1
            playUrl.startsWith("https://") && playUrl.contains(".mp4") -> 4
            else -> -1
        }
    }

    /**
     * Created in onCreateActivityFragment when a content view exists, and released in onDestroy.
     */
    private var pageTracker: PageTracker? = null

}
