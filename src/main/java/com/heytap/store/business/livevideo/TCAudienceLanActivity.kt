/*
 * Runs a full-screen audience page for a live room that reuses the view model shared through
 * LiveDelegateManager and picks either the MLVB live room or the shared VOD player to render into
 * anchorVideoView. onCreate prepares the window and the live room SDK, then
 * onCreateActivityFragment builds views, observers and the LiveDelegateLanManager in a fixed
 * order. Pull-URL updates from definitionLiveData choose the player, and pageIndex records that
 * choice so that pause, resume and network recovery act on the same player. Many events end in
 * exitRoom, which sets isFirstLaunch back to true and finishes the page.
 */
package com.heytap.store.business.livevideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityLanAudienceBinding
import com.heytap.store.business.livevideo.delegate.ContentModeType
import com.heytap.store.business.livevideo.delegate.LiveDelegateEnv
import com.heytap.store.business.livevideo.delegate.LiveDelegateLanManager
import com.heytap.store.business.livevideo.delegate.LiveDelegateManager
import com.heytap.store.business.livevideo.delegate.LiveNormalDelegate
import com.heytap.store.business.livevideo.delegate.LiveScreenTypeDelegate
import com.heytap.store.business.livevideo.delegate.LiveTopDelegate
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoMainLanWrapper
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.utils.FloatPermissionManager
import com.heytap.store.business.livevideo.utils.LiveToastHelper
import com.heytap.store.business.livevideo.utils.RoomUrlUtil
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveVideoRoomViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.heytap.store.platform.tools.UtilsActivityLifecycleImpl
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.ui.TXCloudVideoView

class TCAudienceLanActivity : StoreBaseActivity<LiveContentViewModel, PfLivevideoActivityLanAudienceBinding>() {

    private var closeRemoveView: Boolean = false
    var definitionSet: Boolean = false

    private var toastHelper: LiveToastHelper? = null
    private var lanManager: LiveDelegateLanManager? = null


    private val layoutId = R.layout.pf_livevideo_activity_lan_audience

    /**
     * Read once when the activity is constructed, so it may be null; every use goes through a safe
     * call.
     */
    private val vodPlayer = LiveDelegateManager.vodPlayer

    //房间查询viewModel
    val roomViewModel = LiveVideoRoomViewModel()

    private lateinit var liveRoom: MLVBLiveRoom
    val tag = "TCAudienceActivity lan"
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getNeedAppBar(): Boolean {
        return false
    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }

    override fun createViewModel(): LiveContentViewModel {
        // When no shared view model exists, a new one is used, but initData then finds
        // sharedViewModel null and exits the page at once.
        val liveContentViewModel = LiveDelegateManager.sharedViewModel ?: LiveContentViewModel()
        //清理首次启动带过来的首次标记
        liveContentViewModel.isFirstLaunch = false
        //初始化直播信息
        roomViewModel.streamCode = liveContentViewModel.streamCode
        roomViewModel.roomId = liveContentViewModel.roomId
        return liveContentViewModel
    }

    override fun netWorkChangeStatus(networkInfo: SimpleNetworkInfo?) {
        super.netWorkChangeStatus(networkInfo)
        // A null networkInfo or null isConnected changes nothing. On reconnect, playback resumes,
        // the video view is shown and room info is reloaded, which can end the page if the room
        // status comes back as 2. On disconnect, only the loading animation stays visible.
        networkInfo?.isConnected?.apply {
            if (this) {
                LogUtils.debug(
                    tag,
                    "无网到有网的变,触发直播间的刷新变化"
                )
                resumePlayback()
                binding.livePageLoadingAnim.visibility = View.GONE
                binding.anchorVideoView.visibility = View.VISIBLE

                refreshRoomInfo()

            } else {
                binding.livePageLoadingAnim.visibility = View.VISIBLE
                binding.anchorVideoView.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TCAudienceActivity.alterThemeColor(this)
        UtilsActivityLifecycleImpl.getInstance().addOnAppStatusChangedListener(appStatusListener)
        closeRemoveView =
            GlobalConfigViewModel.getSwitchConfig("LIVE_CLOSE_REMOVE_VIEW", false)
        // The title feature is requested before super.onCreate because requestWindowFeature must
        // run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //初始化视频SDK
        liveRoom = MLVBLiveRoom.getInstance(this)
        applyImmersive(this, true)
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: toastHelper exists before the coupon observer can fire, and initDelegate must
     * run before initData, which hands the room bean to lanManager. Definition updates delivered
     * before initDelegate skip setDefinitionText, because lanManager is still null.
     */
    override fun onCreateActivityFragment() {
        initView()
        bindClickListeners()
        observeData()
        initDelegate()
        initData()
        initIm()
    }

    /**
     * Registered in onCreate and removed in onDestroy. Only onBackground does work, and only for
     * this activity.
     */
    private val appStatusListener = object : ContextGetterUtils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
        }

        override fun onBackground(activity: Activity?) {
            // app从前台到后台
            if (activity != this@TCAudienceLanActivity) {
                return
            }

            // The switch defaults to true, so the float handling runs unless the config turns it
            // off.
            if (!GlobalConfigViewModel.getSwitchConfig("LIVE_HOME_FLOAT_WIN_SWITCH", true)) {
                return

            }

            val pm: PowerManager =
                this@TCAudienceLanActivity.getSystemService(POWER_SERVICE) as PowerManager

            LogUtils.d(tag + "  直播间页面，是否息屏了 " + pm)

            // A non-interactive screen means the page went to the background because the screen
            // turned off, not because the user left the app, so nothing is bound.
            if (!pm.isInteractive) {
                LogUtils.d(tag + "  直播间页面，息屏，不进行处理")

                return

            }

            if (this@TCAudienceLanActivity.isFinishing || this@TCAudienceLanActivity.isDestroyed) {
                LogUtils.d(tag + "  直播间页面，页面关闭了，不进行处理")
                return
            }
            //直播间页面，切换到后台
            liveRoom.bindActivity(this@TCAudienceLanActivity)
            LogUtils.d(tag + "  直播间页面，切换到后台")

        }

    }


    private fun applyImmersive(activity: Activity, hasFocus: Boolean) {
        if (hasFocus) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        applyImmersive(this, hasFocus)
    }

    /**
     * 初始化页面的点击监听
     */
    private fun bindClickListeners() {
        binding.leftBackBtn.setOnClickListener {
            exitRoom()
        }

    }

    private fun initIm() {

        // Installed on the shared manager instance. Every IM message is forwarded to lanManager,
        // and code 20014 also closes this page first.
        LiveDelegateManager.instance?.apply {

            imMessageListener = {
                if (it.messageCode == 20014) {
                    exitRoom()

                }
                lanManager?.onImMessage(it)
            }
        }

    }

    private fun observeData() {

        // Two observers watch playerMessage. This one reads EVT_PARAM1 and EVT_PARAM2 from the
        // Bundle as index and total. It leaves only when calculateRatioType reports RATIO_9_16;
        // any other ratio, or non-Bundle args, is ignored.
        viewModel.playerMessage.observe(this, Observer { playerJson ->
            if (playerJson != null && playerJson.messageCode == 10015) {
                //通知切换模式, 退出直播间
                val param = playerJson.args
                if (param is Bundle) {
                    val pageIndex = param.getInt(TXLiveConstants.EVT_PARAM1, 0)
                    val pageTotal = param.getInt(TXLiveConstants.EVT_PARAM2, 0)
                    val typeByPages = LiveScreenTypeDelegate.calculateRatioType(
                        pageIndex.toFloat(),
                        pageTotal.toFloat()
                    )
                    if (typeByPages == LiveContentViewModel.LiveScreenRatioType.RATIO_9_16) {
                        //竖屏,退出直播间
                        exitRoom()
                    }
                }
            }
        })
        viewModel.playerMessage.observe(this, Observer { playerJson ->
            binding.root.post {
                when (playerJson?.messageCode ?: -1) {
                    10004 -> {
                        exitRoom()
                    }
                    10018 -> {
                        val args = playerJson?.args
                        if (args is String) {

                            viewModel.couponMessage.setValue(args)
                        }
                    }
                }
            }
        })
        viewModel.definitionLiveData.observe(this@TCAudienceLanActivity, Observer {
            onReceivePullUrl(it)
        })
        // LiveData hands its current value to a new observer, so the value is cleared first.
        // Otherwise a value left in the shared view model by an earlier page would close this one
        // immediately.
        viewModel.lastRefreshTime.setValue(null)
        viewModel.lastRefreshTime.observe(this@TCAudienceLanActivity, Observer {
            if (it != null) {
                exitRoom()
            }
        })
        viewModel.couponMessage.observe(this@TCAudienceLanActivity, Observer {
            if (it == null) {
                return@Observer
            }
            // The value is cleared after showing, so the same coupon text is not shown again when
            // the observer is re-delivered. Null values are skipped.
            toastHelper?.showToast(it)
            viewModel.couponMessage.setValue(null)
        })


        roomViewModel.roomHomeLiveData.observe(this@TCAudienceLanActivity, Observer {

            if (it?.roomInfoFrom?.status == 2) {
                //结束页面
                exitRoom()
            }
        })
        // Cleared for the same reason as lastRefreshTime. Exit also needs an unconsumed event
        // whose content is true.
        viewModel.loginEvent.setValue(null)
        viewModel.loginEvent.observe(this@TCAudienceLanActivity, Observer {
            if (it != null && !it.isConsumed && it.getContentIfNotHandled() == true) {
                //登录成功,直接退出直播间
                exitRoom()

            }
        })
    }

    /**
     * 退出房间
     */
    private fun exitRoom() {
        // Undoes the false set in createViewModel.
        viewModel.isFirstLaunch = true
        finish()
    }


    /**
     * 获取拉流地址
     *
     * @param definitionBean
     */
    private fun onReceivePullUrl(definitionBean: DefinitionBean?) {
        if (definitionBean == null) return
        val pullUrl = definitionBean.pullUrl
        if (pullUrl == null) return
        LogUtils.d("TCVideoLanActivity onReceivePullUrl receive url is $pullUrl")


        // Stored in the companion before the finishing check, so the latest definition is kept
        // even when this page is already closing.
        LiveContentViewModel.definitionBean = definitionBean

        if (isFinishing || isDestroyed) {
            return
        }
        //更换成功，更新文本
        lanManager?.definitionDelegate?.setDefinitionText(definitionBean.templateName)


        // The detected type is saved in pageIndex, and pausePlayback, resumePlayback and initView
        // branch on it. For type 4, the live room is paused and its view removed by the view's
        // hashCode, and the VOD player takes the same view with a cache of at most one item.
        viewModel.pageIndex = RoomUrlUtil.detectUrlPlayType(pullUrl)
        if (viewModel.pageIndex == 4) {
            liveRoom.pausePlay()
            liveRoom.removeView(binding.anchorVideoView.hashCode())
            val config = TXVodPlayConfig()
            config.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
            config.setMaxCacheItems(1)
            binding.anchorVideoView.visibility = View.VISIBLE
            vodPlayer?.setConfig(config)
            vodPlayer?.setPlayerView(binding.anchorVideoView)
            vodPlayer?.startPlay(pullUrl)

        } else {
            vodPlayer?.pause()
            // The cast picks the TXCloudVideoView overload of setPlayerView for the null argument.
            vodPlayer?.setPlayerView(null as TXCloudVideoView?)
            vodPlayer?.stopPlay(true)
            liveRoom.attachPlayView(binding.anchorVideoView)
            // The action flag is cleared before switchDefinition, so the same bean re-delivered
            // through LiveData does not trigger a second switch. isToasting marks that a switch is
            // really under way.
            if (definitionBean.definitionChangeAction) {
                //如果需要切换清晰度，这里吧action 关闭,发到sdk去切换清晰度
                definitionBean.definitionChangeAction = false
                //真正进行切换动作,展示toast
                definitionBean.isToasting = true
                liveRoom.switchDefinition(definitionBean)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        LogUtils.d("TCVideoLan onPause hash code is ${hashCode()}")
        pausePlayback()
    }

    private fun pausePlayback() {
        if (viewModel.pageIndex == 4) {
            vodPlayer?.pause()

        } else {
            // With float permission, the live room is not paused, so the stream keeps playing
            // while the page is in the background.
            if (!FloatPermissionManager.hasFloatPermission(this)) {
                liveRoom.pausePlay()
            }
        }
    }

    private fun resumePlayback() {
        if (viewModel.pageIndex == 4) {
            vodPlayer?.resume()

        } else {
            // The view is re-attached and stopLive is called before resumePlay, so the live stream
            // restarts on this page's view even if another view held it.
            liveRoom.attachPlayView(binding.anchorVideoView)
            liveRoom.stopLive()
            liveRoom.resumePlay()

        }
    }

    override fun onResume() {
        super.onResume()
        TCAudienceActivity.alterThemeColor(this)
        resumePlayback()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogUtils.d("LiveNormalDelegate activity onUserLeaveHint invoked hashcode is : ${hashCode()}")
        // A floating window starts only when the main delegate is absent or a LiveNormalDelegate,
        // the content mode is LIVE, and the page is not finishing. Any failed check returns
        // without a float.
        lanManager?.apply {
            val env = env
            if (null != env) {
                val mainDelegate = this.mainDelegate
                if (mainDelegate != null && mainDelegate !is LiveNormalDelegate) {
                    return
                }
                if (env.model.contentMode.getValue() != ContentModeType.LIVE) {
                    //只有直播模式,才支持悬浮窗
                    return
                }
                if (isFinishing) {
                    return
                }
                LiveTopDelegate.checkAndStartFloat(this@TCAudienceLanActivity, env, true, listener = null)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the delegates built in initDelegate and drops the app-status listener added in
        // onCreate, so the listener does not outlive the page.
        lanManager?.release()
        UtilsActivityLifecycleImpl.getInstance().removeOnAppStatusChangedListener(appStatusListener)
    }

    /**
     *  主动刷新直播间数据
     */
    private fun refreshRoomInfo() {
        roomViewModel.loadHomePageParam(roomViewModel.streamCode, roomViewModel.roomId)
    }


    /**
     * 初始化直播相关数据信息
     */
    private fun initData() {
        // Both the room bean and the shared view model are needed; otherwise the page exits at
        // once. The bean goes to lanManager, which must already exist at this point.
        if (viewModel.roomHomeBean != null && LiveDelegateManager.sharedViewModel != null) {

            viewModel.roomHomeBean?.apply {
                lanManager?.updateRoomInfo(this)
            }

        } else {
            exitRoom()
        }
    }

    /**
     * 初始化渲染view
     */
    private fun initView() {
        if (viewModel.pageIndex == 4) {
            // For type 4, the VOD player is bound to the view before any new pull URL arrives, so
            // the video already playing shows on this page.
            vodPlayer?.setPlayerView(binding.anchorVideoView)

        }
        // Only the value 1 counts as set; a null roomInfo gives false.
        definitionSet = viewModel.roomInfo?.definitionSet == 1
        toastHelper = LiveToastHelper(binding.tvToast)
    }

    private fun initDelegate() {
        val mainWrapper = PfLiveVideoMainLanWrapper(binding)
        // The environment bundles this activity, the binding wrapper, the float container and the
        // shared view model, and all delegates of lanManager share it.
        val delegateEnv = LiveDelegateEnv(
            this, mainWrapper, binding.floatContainer,
            viewModel, "横屏"
        )
        lanManager = LiveDelegateLanManager(delegateEnv)
    }
}
