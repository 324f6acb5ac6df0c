/*
 * Implements a single shared live room that joins a TXLivePlayer for stream playback with an
 * IMMessageMgr for group chat, and turns player events and IM callbacks into numeric message codes
 * for two Kotlin callbacks. Callers get the object from getInstance, bind an activity, set the
 * listeners, then call enterRoom, which logs into IM and joins the group, and startPlay, which
 * posts playback setup to the main thread. Player events drive first-frame, stall and error
 * reporting and a delayed license check. The license state sits in companion fields that every
 * instance shares. destroy quits the group and then logs out; removeView stops playback unless
 * another view now owns the player.
 */
package com.heytap.store.business.livevideo.mlvb

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveDialogImBean
import com.heytap.store.business.livevideo.bean.LoginInfo
import com.heytap.store.business.livevideo.bean.MessageGroupTextBean
import com.heytap.store.business.livevideo.bean.OfficialInfo
import com.heytap.store.business.livevideo.mlvb.im.IMMessageMgr
import com.heytap.store.business.livevideo.utils.LivePerformanceMonitReport
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.RoomUrlUtil
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.platform.tools.LogUtils
import com.tencent.liteav.basic.log.TXCLog
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.lang.ref.SoftReference
import java.lang.reflect.InvocationTargetException
import java.security.InvalidParameterException
import java.util.concurrent.TimeUnit

/**
 * The constructor is protected, so outside callers go through getInstance; the init block below
 * throws when context is null.
 */
class MLVBLiveRoomImpl protected constructor(context: Context?) : MLVBLiveRoom() {
    /**
     * Receives IM-side messages; the IM listener posts each one to the main thread before invoking
     * it.
     */
    var imMessageCallback: ((StoreImMessage) -> Unit)? = null
    /**
     * Receives player-side messages from the outer sendMessage, which invokes it on whatever
     * thread is calling and does not post it.
     */
    var playerMessageCallback: ((StorePlayerMessage) -> Unit)? = null
    /**
     * Held softly so the activity can still be collected; isLiving and isMuted both read false
     * once the reference is cleared or was never set.
     */
    var activityRef: SoftReference<AppCompatActivity>? = null
    /**
     * Gets every play event and net status before this class handles them; while it is non-null,
     * first-frame timing in handlePlayEventState is skipped.
     */
    var floatLivePlayListener: ITXLivePlayListener? = null
    protected var imManager: IMMessageMgr? = null
    private var player: TXLivePlayer? = null

    private var appContext: Context? = null
    private var mainHandler: Handler? = null
    protected var groupId: String? = null
    /**
     * Hash of the view last passed to startPlay2 or attachPlayView; used to spot a replay into the
     * same view and to let removeView ignore pages that no longer own the player.
     */
    private var playerViewHash: Int? = null
    /**
     * Set by switchDefinition; its isToasting flag makes the switch toast fire once, and its
     * interval time filters the toast that comes from onNetStatus.
     */
    private var definitionBean: DefinitionBean? = null
    private var definitionCallback: (() -> Unit)? = null
    /**
     * Last path segment of the pull URL before the query, slash included, e.g. "/abc" for a URL
     * ending in "/live/abc?x=1"; isSameRoomUrl compares against it and may overwrite it.
     */
    private var roomName: String? = null
    protected var roomListener: IMLVBLiveRoomListener? = null
    /**
     * Previous play event code, kept so that 2033 counts as the first frame only when 2003 came
     * directly before it.
     */
    private var lastEvent: Int? = null
    var loginInfo: LoginInfo? = null
    /**
     * Becomes true on event 2001 and false when startPlay2 attaches a new view; isPlaying returns
     * it as it stands.
     */
    private var playing: Boolean = false
    /**
     * View held during a same-URL replay; detachPlayerView rebinds it on event 2003 or when net
     * status reports a video size, then clears it.
     */
    private var playerView: TXCloudVideoView? = null

    /**
     * Time of the last startPlay call; the first-frame duration is measured from here.
     */
    private var playStartTime: Long = 0

    /**
     * Set when the first frame is reported and read by setRoomInfo for the watch duration; it
     * stays 0 if no first frame has been reported.
     */
    private var firstFrameTime: Long = 0
    /**
     * Start of the current stall, or 0 when no stall is open.
     */
    private var blockStartTime: Long = 0
    private var blockCount: Int = 0
    private var blockTotalTime: Long = 0
    /**
     * True from each start until the first frame is reported, so that each start reports
     * first-frame time at most once.
     */
    private var blocking: Boolean = false

    /**
     * Starts playback on the main thread and skips URLs whose detected play type is 4. A replay of
     * the same room URL into the same view hash pauses the player and restarts it in a further
     * post, keeping the view for later rebinding. Any other case attaches the new view directly,
     * clears playing and schedules a license check. Both branches set blocking and playStartTime,
     * so the next first frame is timed from this call.
     */
    private fun startPlay2(
        mixedPlayURL: String?,
        mCloudView: TXCloudVideoView?
    ) {
        if ((TextUtils.isEmpty(mixedPlayURL))){
            return
        }
        // A local handler on the main looper; it shadows the field of the same name, and both
        // target the same looper.
        val mainHandler = Handler(Looper.getMainLooper())

            mainHandler.post {
                // The check is repeated inside the lambda because the captured nullable parameter
                // gets no smart cast there.
                if (mixedPlayURL?.isNotEmpty() == true) {
                    val pullStreamTypeByUrl =
                        RoomUrlUtil.detectUrlPlayType(mixedPlayURL)
                    if (pullStreamTypeByUrl != 4) {
                        // A null view gives hash 0, so two null views count as the same view.
                        val playerViewHashCode = mCloudView?.hashCode() ?: 0

                        //当直播间判断是相同url的时候，进行二次拦截，校验，播放器View的ID
                        val isSameUrlAndViewId =
                            isSameRoomUrl(mixedPlayURL) && playerViewHash != null && playerViewHashCode == playerViewHash

                        //保存上一次房间正在使用的PlayerViewHashCode，用判断播放器View是否是同一个
                        playerViewHash = playerViewHashCode
                        // isSameRoomUrl runs before the hash checks, so it may rewrite roomName on
                        // every call whatever the view. playerViewHash is overwritten just above,
                        // so the next call compares against this view.
                        if (isSameUrlAndViewId) {
                            // The restart sits in its own post, so the pause finishes and this
                            // message returns before startPlay runs.
                            player?.pause()
                            mainHandler.post {
                                // The view is not attached here; it is held and later rebound by
                                // detachPlayerView, which also checks that the activity is still
                                // alive.
                                playerView = mCloudView
                                blocking = true
                                playStartTime = System.currentTimeMillis()
                                player?.startPlay(
                                    mixedPlayURL,
                                    pullStreamTypeByUrl
                                )
                            }
                        } else {
                            // Clears any held view, so a later detachPlayerView cannot rebind an
                            // older view over the new one.
                            playerView = null
                            player?.setPlayerView(mCloudView)
                            playing = false
                            blocking = true
                            playStartTime = System.currentTimeMillis()
                            player?.startPlay(
                                mixedPlayURL,
                                pullStreamTypeByUrl
                            )
                            // The license check needs a context, so it is skipped when the view or
                            // its context is null.
                            mCloudView?.context?.let {
                                scheduleLicenseCheck(it)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Runs after each play event has been dispatched. While blocking and with no float listener, a
     * 2033 that directly follows 2003 reports the time since playStartTime and clears blocking;
     * e.g. a start at 1000 ms and a frame at 1800 ms report 800. On 2006 it reports the exit with
     * a screen code: 3 when living with renderMode 0, 2 when living with another mode, and 1 when
     * not living.
     */
    private fun handlePlayEventState(event: Int) {

        if (blocking) {
            if (floatLivePlayListener == null) {
                if (event == 2033) {
                    if (lastEvent != null && lastEvent == 2003) {
                        firstFrameTime = System.currentTimeMillis()
                        val firstFrameDuration = firstFrameTime - playStartTime
                        // 上报首帧上屏耗时
                        LivePerformanceMonitReport
                            .reportLoadResult(
                                true,
                                groupId.toString(), firstFrameDuration, ""
                            )
                        blocking = false
                    }
                }
            }
        }
        val orientation = if (isLiving) {
            if (renderMode == 0) {
                3
            } else {
                2
            }
        } else {
            1
        }
        // setRoomInfo labels 1 and 2 separately and treats any other value, 3 included, as
        // portrait; logType is 4, and groupId serves as both channel and stream id.
        if (event == 2006) {
            setRoomInfo(
                roomName, LiveVideoGlobalConfig.roomId,
                groupId.toString(), groupId.toString(), 4, orientation
            )
        }
        // Stored last, so the check above compares against the event before this one.
        lastEvent = event
    }

    /**
     * Creates the player with start-up cache auto-adjusted between 1 and 5 seconds, hardware
     * decoding, and render mode 1 in a pad window or 0 otherwise. It then installs the block
     * monitor and registers the play listener. It is called only from init, so each instance
     * registers one listener.
     */
    private fun initPlayer(context: Context) {
        var playConfig = TXLivePlayConfig()

        player = TXLivePlayer(context)
        /**
         * 自动调整起播缓存：
         * true库会判断以往的网络情况，给出一个相对合理的起播缓存时间，后续是依然是自动调节；
         * false则表示使用开发者设定的数值。
         */
        playConfig.apply {
            setAutoAdjustCacheTime(true)
            setMinAutoAdjustCacheTime(1f)
            setMaxAutoAdjustCacheTime(5f)
        }

        player?.setConfig(playConfig)
        player?.enableHardwareDecode(true)
        player?.setRenderMode(if (DisplayUtil.isPadWindow()) 1 else 0)
        initBlockMonitor()

        // Each play event goes to floatLivePlayListener first, then is sent as a player message,
        // and then feeds handlePlayEventState.
        player?.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle) {

                LogUtils.log("onPlayEvent code is $event")
                floatLivePlayListener?.onPlayEvent(event, param)

                if (event == 2001) {
                    playing = true
                }
                // Any play event is taken as proof that the license loaded: status becomes 0 and a
                // pending check is cancelled.
                onLicenseLoaded()


                // 播放报错相关事件
                if (event == -2301 || event == 2101 || event == 3005 || event == 3001 || event == 3002 || event == 3003) {
                    // Playback errors are reported only while the network reads as available, so
                    // offline failures are not counted.
                    if (ConnectivityManagerProxy.checkNetworkState(context)) {
                        LiveReportMgr.reportMonitorError(
                            "liveplayerror",
                            event,
                            "直播播放报错"
                        )
                        LiveReportMgr.reportLiveErrorMonitor(
                            LiveVideoGlobalConfig.roomId,
                            LiveVideoGlobalConfig.anchorId,
                            LiveVideoGlobalConfig.roomTitle,
                            "直播",
                            "直播播放报错：$event",
                            ""
                        )
                        LivePerformanceMonitReport
                            .reportLoadResult(false, groupId.toString(), 0, "直播播放报错：$event")
                    }
                }

                // On 2003 the view held by a same-URL replay is rebound and 10017 is sent with an
                // empty payload.
                if (event == 2003) {
                    detachPlayerView()
                    sendMessage(10017, "")
                }

                if (event == 2033) {
                    LogUtils.log("直播内容 提示切换  PLAY_EVT_RENDER_FIRST_FRAME_ON_VIEW 事件回调处理")
                    toastDefinitionSwitched()
                }

                if (event == 2009) {
                    // Event 2009 carries the video width in EVT_PARAM1 and the height in
                    // EVT_PARAM2; a missing key reads 0 and skips the resize.
                    val width = param.getInt("EVT_PARAM1", 0)
                    val height = param.getInt("EVT_PARAM2", 0)
                    Log.d(TAG, "onPlayEvent: width:$width")
                    Log.d(TAG, "onPlayEvent: height:$height")
                    if (width > 0 && height > 0) {
                        // A height-to-width ratio above 1.3 keeps the device default (1 in a pad
                        // window, else 0); otherwise mode 1 is forced. E.g. 720x1280 gives 1.78
                        // and keeps the default, while 1920x1080 gives 0.56 and sets 1. stopLive
                        // then applies the stored mode to the player.
                        if (height / width.toFloat() > 1.3f) {
                            MLVBLiveRoomImpl.setRenderMode(if (DisplayUtil.isPadWindow()) 1 else 0)
                        } else {
                            MLVBLiveRoomImpl.setRenderMode(1)
                        }
                        stopLive()
                    }
                    // 2009 is sent as raw code 10015 with its bundle, while every other event goes
                    // through convertPlayStatus.
                    sendMessage(10015, param)
                } else {
                    //使用TXCLog输入日志。
                    TXCLog.e(
                        TAG,
                        "[LivePlayer]  msg [" + param.getString("EVT_MSG") + "]"
                    )
                    Log.d(TAG, "onPlayEvent: $event")
                    sendMessage(convertPlayStatus(event), param)
                }
                // Runs after the dispatch above, so lastEvent still holds the event before this
                // one.
                handlePlayEventState(event)
            }

            // Gets stream statistics. The values are read for the log line. When the bundle holds
            // a positive width and height, it sends 10017, rebinds any held view, sends a 10015
            // bundle shaped like event 2009, and feeds fps to BlockConfig. It may also toast a
            // definition switch.
            override fun onNetStatus(status: Bundle) {
                floatLivePlayListener?.onNetStatus(status)
                //CPU 使用率
                val cpuRate = status.get("CPU_USAGE")
                //视频宽度
                val videoWidth = status.get("VIDEO_WIDTH")
                //视频高度
                val videoHeight = status.get("VIDEO_HEIGHT")
                //帧率
                val fps = status.getInt("VIDEO_FPS")
                //视频码率
                val videoBitrate = status.get("VIDEO_BITRATE")
                //音频码率
                val audioBitrate = status.get("AUDIO_BITRATE")
                //当前网络
                val speed = status.get("NET_SPEED")
                //网络抖动
                val jitter = status.get("NET_JITTER")
                //缓冲大小
                val vsumcacheSize = status.get("V_SUM_CACHE_SIZE")
                //serverIp
                val serverIp = status.get("SERVER_IP")

                onLicenseLoaded()
                // Anything thrown while reading the bundle or messaging is caught and printed, so
                // the log line below still runs.
                try {
                    val videoWidth =
                        status.getInt("VIDEO_WIDTH")
                    val videoHeight = status.getInt("VIDEO_HEIGHT")
                    if (videoWidth > 0 && videoHeight > 0) {
                        sendMessage(10017, "")
                        detachPlayerView()
                        val param = Bundle()
                        param.putInt("EVT_PARAM1", videoWidth)
                        param.putInt("EVT_PARAM2", videoHeight)
                        sendMessage(10015, param)
                        /**
                         *  监控过滤，真实有画面
                         */
                        BlockConfig.submitPfs(fps)


                        /**
                         * 直播分辨率切换 V1 解决与 V2 直播分辨率切换时候， 重复回调问题，通过 限制回调频次，进行处理
                         */
                        if (definitionBean != null) {
                            // Toasts only when the bean's interval exceeds 2000; at 2000 or below
                            // the callback counts as a repeat of the 2033 path.
                            if (definitionBean!!.definitionChangeIntervalTime > 2000) {
                                LogUtils.log("直播内容 提示切换  重复回调时间过滤通过")
                                toastDefinitionSwitched()
                            } else {
                                LogUtils.log("直播内容 提示切换 重复回调时间过滤不通过")
                            }
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                val s = " V1直播间的状态数据监听 \n" +
                        "  cpu使用:$cpuRate  \n" +
                        "  width:$videoWidth   \n" +
                        "  height:$videoHeight   \n" +
                        "  帧率fps:$fps   \n" +
                        "  视频码率videoBitrate:$videoBitrate  \n" +
                        "  音频帧率audioBitrate:$audioBitrate   \n" +
                        "  当前网络接受速率 speed:$speed   \n" +
                        "  网络抖动(越大越糟糕)jitter:$jitter  \n" +
                        "  cacheSize缓冲大小:$vsumcacheSize   \n" +
                        "  serverIp:$serverIp  "
                LogUtils.log("直播内容 $s")

            }
        })
    }

    /**
     * License error callback. A pending check is cancelled and, when both errCode and the stored
     * status are non-zero, scheduled again. Nothing more happens once the status is 0 or while the
     * network is down. Otherwise the code and message are stored; the scheduled check reads them
     * when it fires, so they still reach that report.
     */
    override fun onError2(context: Context, errCode: Int, errMsg: String) {
        //移除监听
        licenseDisposable?.apply {
            this.dispose()
            if (errCode != 0 && licenseStatus != 0) {
                //这里由直播模块自己设定一个时间，用来对licence的状态进行校验
                scheduleLicenseCheck(context)
            }
        }
        if (licenseStatus == 0) return
        val check = ConnectivityManagerProxy.checkNetworkState(context)
        if (!check) {
            LogUtils.logWithTag(
                "liveInitLicense",
                " 网络状态 available 是 $check",
            )
            return
        }
        licenseStatus = errCode
        licenseMessage = errMsg

    }

    /**
     * 当 licence 设置完成后调用
     */
    private fun onLicenseLoaded() {
        LogUtils.logWithTag(
            "liveInitLicense",
            " licenseLoadSuccess 调用触发",
        )
        // Status 0 is the loaded state that both onError2 and scheduleLicenseCheck test against;
        // disposing stops a pending delayed report.
        licenseStatus = 0
        licenseDisposable?.dispose()
    }

    /**
     * Sets BlockConfig's one static listener, so the latest instance replaces any earlier one. A
     * stall start bumps blockCount and records its time. A stall end adds its length to
     * blockTotalTime and reports it; e.g. start 5000 and end 5600 add 600. An end with no recorded
     * start is ignored.
     */
    private fun initBlockMonitor() {
        BlockConfig
            .monitorListener = object : BlockConfig.onBlockMonitorListener {
                override fun onBlock(isBlocking: Boolean) {
                    if (isBlocking) {
                        blockStartTime = System.currentTimeMillis()
                        blockCount++
                    } else {
                        if (blockStartTime != 0L) {
                            val duration = System.currentTimeMillis() - blockStartTime
                            blockTotalTime += duration
                            // 上报单次卡顿耗时
                            LivePerformanceMonitReport
                                .reportStuck(groupId.toString(), duration)
                            blockStartTime = 0
                        }
                    }
                }
            }
    }

    /**
     * Attaches the held view only while the bound activity is alive (isMuted), then drops the
     * reference either way, so a held view is rebound at most once.
     */
    private fun detachPlayerView() {
        playerView?.let {
            if (isMuted) {
                player?.setPlayerView(it)
            }
        }
        playerView = null
    }

    /**
     * Posts to the main looper; IM and login results pass through here because they may arrive on
     * other threads.
     */
    private fun postToMainThread(action: Runnable) {
        mainHandler?.post(action)
    }

    /**
     * 在主线程通过反射调用目标对象上的同名方法
     */
    private fun invokeOnMainThread(target: Any?, methodName: String?, vararg args: Any?) {
        // Does nothing for a null target or an empty method name; the lookup itself is in
        // invokeMethodReflectively.
        if (target != null && !methodName.isNullOrEmpty()) {
            mainHandler?.post { invokeMethodReflectively(target, methodName, args) }
        }
    }

    /**
     * Builds the IM listener that wraps each IM event in a StoreImMessage with a fixed code and
     * hands it to imMessageCallback on the main thread. onCommand takes its code from
     * convertImMessage on the command type. Hidden comments and forced offline share code 20005
     * with different payloads.
     */
    private fun createImListener(): SimpleIMMessageListener {
        return object : SimpleIMMessageListener() {
            override fun onGoodsPushed(groupID: String?, goods: IMCustomChannelBean.IMGoods?) {
                sendMessage(20002, goods)
            }

            override fun onLiveInfoChanged(
                roomId: String?, userId: String?, userName: String?,
                vipLevel: Int?, blackVip: Int?, userAvatar: String?, text: String?, msgSeq: String?
            ) {
                sendMessage(
                    20001,
                    MessageGroupTextBean(
                        roomId,
                        userId,
                        userName,
                        vipLevel,
                        blackVip,
                        userAvatar,
                        text,
                        msgSeq
                    )
                )
            }

            override fun onGoodsNumChanged(goodNum: IMCustomChannelBean.IMGoodsNum) {
                sendMessage(20010, goodNum)
            }

            override fun onAnnouncement(
                groupID: String?,
                imAnnouncement: IMCustomChannelBean.IMAnnouncement?
            ) {
                sendMessage(20004, imAnnouncement)
            }

            override fun onAnnouncementUpdated(
                groupID: String?,
                imAnnouncement: IMCustomChannelBean.IMAnnouncement?
            ) {
                sendMessage(20023, imAnnouncement)
            }

            override fun onCommentHidden(
                groupID: String?,
                imHideComment: IMCustomChannelBean.IMHideComment?
            ) {
                sendMessage(20005, imHideComment)
            }

            override fun onCommand(
                groupID: String?, userID: String?,
                imCommand: IMCustomChannelBean.IMCommandBean?
            ) {
                // A null command is dropped, since its type is needed to pick the code.
                if (imCommand == null) {
                    return
                }
                sendMessage(
                    convertImMessage(imCommand.commandType),
                    imCommand
                )
            }

            override fun onMuteAll() {
                sendMessage(20018, "")
            }

            override fun onForceOffline() {
                sendMessage(
                    20005,
                    "[LiveRoom] IM 被强制下线[请确保已经不要多端登录]"
                )
            }

            /**
             * This sendMessage shadows the outer one, so IM events go to imMessageCallback and
             * never to playerMessageCallback. The callback is captured before posting, so a
             * listener replaced in the meantime still gets this message; nothing is posted when
             * none is set.
             */
            private fun sendMessage(messageCode: Int, message: Any?) {
                val callback = imMessageCallback
                if (callback != null) {
                    postToMainThread {
                        callback.invoke(
                            StoreImMessage(
                                messageCode,
                                message
                            )
                        )
                    }
                }
            }

            override fun onCoupon(groupID: String?, coupon: IMCustomChannelBean.IMCoupon?) {
                sendMessage(20003, coupon)
            }

            override fun onOfficialInfo(officialInfo: OfficialInfo) {
                sendMessage(20021, officialInfo)
            }

            override fun onRaffle(raffle: IMCustomChannelBean.IMRaffle) {
                sendMessage(20016, raffle)
            }

            override fun onRaffleEnd(raffle: IMCustomChannelBean.IMRaffle) {
                sendMessage(20022, raffle)
            }

            override fun onDialogMessage(dialog: LiveDialogImBean) {
                sendMessage(20019, dialog)
            }

            override fun onBanned(userID: String?) {
                sendMessage(20020, userID)
            }
        }
    }

    /**
     * Setting it also sets BlockConfig.blockCallback, so the block monitor gets the same callback.
     */
    override var exitCallback: (() -> Unit)?
        get() = definitionCallback
        set(callback) {
        this.definitionCallback = callback
        BlockConfig.blockCallback = callback
    }

    /**
     * Schedules one check after LIVE_LICENSE_DELAY_SECOND seconds (default 5), unless the license
     * is loaded or a report was already made. Any earlier pending check is disposed first, so one
     * timer runs at a time. When it fires with the network up and the status still non-zero, it
     * sets licenseChecked, which blocks later reports, and reports through three channels.
     */
    private fun scheduleLicenseCheck(context: Context) {
        if (licenseStatus == 0) return
        if (licenseChecked) return
        val delay =
            GlobalConfigViewModel.getIntConfig("live_room_config", "LIVE_LICENSE_DELAY_SECOND", 5)
                .toLong()
        LogUtils.logWithTag(
            "liveInitLicense",
            " 开始设置校验license 状态",
        )
        licenseDisposable?.dispose()
        // RxJava's delay emits on the computation scheduler, so the report runs off the main
        // thread.
        licenseDisposable = Observable.just("").delay(delay, TimeUnit.SECONDS).subscribe {
            val available = ConnectivityManagerProxy.checkNetworkState(context)
            if (available) {
                if (getLicenseStatus() != 0 && !isLicenseChecked()) {
                    LogUtils.logWithTag(
                        "liveInitLicense",
                        " licenseStatus 是 ${getLicenseStatus()} 网络状态 available 是 $available , 开始进行异常上报",
                    )
                    setLicenseChecked(true)
                    var key =
                        if (System.currentTimeMillis() < 1711900800000) "livelicenceexpired2" else "liveErrorByLicense"
                    LiveReportMgr.reportMonitorError(
                        key, getLicenseStatus(),
                        getLicenseMessage()
                    )
                    LiveReportMgr.reportLiveErrorMonitor(
                        LiveVideoGlobalConfig.roomId,
                        LiveVideoGlobalConfig.anchorId,
                        LiveVideoGlobalConfig.roomTitle,
                        key,
                        getLicenseMessage(), ""
                    )
                    LivePerformanceMonitReport.reportLoadResult(
                        false,
                        groupId.toString(),
                        0,
                        "${getLicenseMessage()}, licenseStatus:${getLicenseStatus()}, licenseMsg:${getLicenseMessage()}"
                    )
                }
            }
        }
    }

    /**
     * Success and failure callback for joinImGroup.
     */
    interface StandardCallback {
        fun onSuccess()
        fun onError(errCode: Int, errInfo: String)
    }

    /**
     * Joins the IM group and adds the room id to the failure text before passing it on; when
     * imManager is null nothing is called and the callback never fires.
     */
    protected fun joinImGroup(roomId: String, callback: StandardCallback) {
        imManager?.joinGroup(roomId, object : IMMessageMgr.Callback {
            override fun onError(errorCode: Int, errorMessage: String?) {
                val errorMsg = "[IM] 进群失败[$errorMessage:$errorCode] roorid is $roomId"
                TXCLog.e(
                    TAG,
                    errorMsg
                )
                callback.onError(errorCode, errorMsg)
            }

            override fun onSuccess(vararg args: Any) {
                callback.onSuccess()
            }
        })
    }


    /**
     * Takes the last path segment before the query, slash included. A segment without an
     * underscore matches only if it equals roomName; otherwise it is stored. A segment with one
     * matches if it contains the stored name. E.g. stored "/abc" and new "/abc_hd" match, while
     * "/abd" fails and becomes stored. A URL with no "?" makes substring throw, which ends in
     * false.
     */
    private fun isSameRoomUrl(url: String): Boolean {
        //本地开关，框架判断关闭了拉流地址相同时，不需要继续判断的逻辑
        if (GlobalConfigViewModel.getSwitchConfig("LIVE_STREAM_SWITCH_CLOSED", false)
        ) {
            // The remote switch turns off same-URL detection, so every start takes the
            // fresh-attach branch.
            return false
        }
        try {
            val videoURL = url.substring(0, url.indexOf("?"))
            val substring = videoURL.substring(videoURL.lastIndexOf("/"))
            LogUtils.log("直播间 拉流 地址  url  is  $url roomName is $substring")

            //当且仅当类型 V1 时 用， 拉流地址，对比，直播间号
            return if (!substring.contains("_")) {
                if (roomName == substring) {
                    return true
                }
                roomName = substring
                return false
            } else {
                // Segments with an underscore never replace roomName.
                return roomName?.let { substring.contains(it) } == true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false

    }

    /**
     * Body of sendCustomCmd's envelope; Gson writes the fields under the keys a to d.
     */
    protected inner class CustomMessage {
        @SerializedName("a")
        var userName: String? = null

        @SerializedName("b")
        var userAvatar: String? = null

        @SerializedName("c")
        var command: String? = null

        @SerializedName("d")
        var message: String? = null
    }

    /**
     * 保存 Context 并初始化播放器
     */
    init {
        // Throws InvalidParameterException for a null context, so no instance exists without one.
        if (context == null) {
            throw InvalidParameterException("MLVBLiveRoom初始化错误：context不能为空！")
        }
        // The application context is kept for IMMessageMgr; the player is built with the context
        // passed in.
        appContext = context.applicationContext
        mainHandler = Handler(Looper.getMainLooper())
        initPlayer(context)
    }

    /**
     * Stores groupId and hands off to login, which also joins the group. login already posts its
     * results, and this posts them again, so the callback runs two main-loop turns later.
     */
    override fun enterRoom(
        groupId: String?,
        loginInfo: LoginInfo?,
        callback: IMLVBLiveRoomListener.EnterRoomCallback?
    ) {
        this.groupId = groupId
        login(groupId, loginInfo, object : IMLVBLiveRoomListener.LoginCallback {
            override fun onError(errCode: Int, errInfo: String) {
                postToMainThread(Runnable {
                    callback?.onError(
                        errCode,
                        errInfo
                    )
                })
                Log.e(TAG, "Error:$errInfo")
            }

            override fun onSuccess() {
                Log.e(TAG, "Success")
                postToMainThread(Runnable { callback?.onSuccess() })
            }
        })
    }

    override val livePlayer: TXLivePlayer? get() = player



    private fun convertImMessage(imMessageString: String): Int {
        // The command type goes through customMessage and toInt; the result becomes the IM message
        // code.
        val result = customMessage.invoke(imMessageString).toInt()
        LogUtils.log("liveLog im 数据转换 原数据 is $imMessageString result is $result")
        return result
    }

    override fun convertPlayStatus(txLiveConst: Int): Int {
        // Used for every play event except 2009; the result is the code that playerMessageCallback
        // receives.
        val result = playStatusMap.invoke(txLiveConst).toInt()
        LogUtils.log("liveLog 播放状态 数据转换 原数据 is $txLiveConst result is $result")
        return result
    }

    /**
     * 是否正在播放
     */
    override fun isPlaying(): Boolean {
        return playing
    }

    /**
     * 是否正在直播
     */
    override val isLiving: Boolean get() {
        // True only while the bound activity is at least STARTED; false with no activity or once
        // it has been collected.
        return activityRef?.get()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true
    }

    /**
     * True only when a bound activity exists and is neither finishing nor destroyed;
     * detachPlayerView rebinds the held view only then.
     */
    override val isMuted: Boolean get() {
        val activity = activityRef?.get()
        activity ?: return false
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }
        return true
    }

    /**
     * Creates the IM manager once, with the application context and the listener, and logs in with
     * sdkAppID as an int, or -1 when absent. On success it sets the profile and joins groupId; an
     * empty groupId ends in error -1. Results reach the callback through postToMainThread.
     */
    override fun login(
        groupId: String?,
        loginInfo: LoginInfo?,
        callback: IMLVBLiveRoomListener.LoginCallback?
    ) {
        TXCLog.i(
            TAG, "API -> login:" + loginInfo?.sdkAppID + ":" + loginInfo?.userID + ":" +
                    loginInfo?.userName
        )
        this.loginInfo = loginInfo
        if (imManager == null) {
            // appContext is set in init from a checked non-null context.
            imManager = IMMessageMgr(appContext!!)
            imManager?.IMMessageListener = createImListener()
        }

        imManager?.login(
            this.loginInfo?.userID,
            this.loginInfo?.userSig, this.loginInfo?.sdkAppID?.toInt() ?: -1,
            object : IMMessageMgr.Callback {
                override fun onError(errorCode: Int, errorMessage: String?) {
                    val errorMsg = "[IM] 初始化失败[$errorMessage:$errorCode]"
                    TXCLog.e(
                        TAG, errorMsg
                    )
                    postToMainThread(
                        Runnable {
                            callback?.onError(
                                errorCode,
                                errorMsg
                            )
                        }
                    )
                }

                override fun onSuccess(vararg args: Any) {
                    val errorMsg = String.format(
                        "[LiveRoom] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}",
                        this@MLVBLiveRoomImpl.loginInfo?.userID,
                        this@MLVBLiveRoomImpl.loginInfo?.userName,
                        this@MLVBLiveRoomImpl.loginInfo?.sdkAppID
                    )
                    // Reads the loginInfo argument of this call, while the log string above reads
                    // the property, which a later login may have replaced.
                    imManager?.setSelfProfile(
                        loginInfo?.userName,
                        loginInfo?.userAvatar
                    )
                    if (groupId.isNullOrEmpty()) {
                        //如果roomID为空   回调给直播模块
                        postToMainThread(
                            Runnable {
                                callback?.onError(
                                    -1, "im prepared groupId is null or empty"
                                )
                            }
                        )
                        return
                    }

                    joinImGroup(groupId, object : StandardCallback {
                        override fun onError(errCode: Int, errInfo: String) {
                            TXCLog.e(
                                TAG,
                                "[IM] 进群失败[$errInfo:$errCode]"
                            )
                            postToMainThread(Runnable {
                                callback?.onError(
                                    errCode,
                                    errInfo
                                )
                            })
                        }

                        override fun onSuccess() {
                            TXCLog.e(TAG, "[IM] 进群成功")
                            postToMainThread(Runnable { callback?.onSuccess() })
                        }
                    })

                    // Logged as soon as the join request is made, before its result comes back.
                    TXCLog.d(TAG, errorMsg)
                }
            }
        )
    }


    /**
     * The listener is removed before logout so no IM events arrive during teardown, and the
     * manager is dropped so the next login builds a fresh one.
     */
    override fun exitRoom() {
        TXCLog.i(TAG, "API -> logout")

        imManager?.apply {
            IMMessageListener = null
            logout()
        }
        imManager = null
    }


    override fun switchDefinition(definitionBean: DefinitionBean?) {
        // Only stores the bean; later play events or net status show the toast.
        this.definitionBean = definitionBean
    }

    override fun startPlay(url: String?, view: TXCloudVideoView?) {
        startPlay2(url, view)
    }

    override fun setPlayerMessageListener(callback: ((StorePlayerMessage) -> Unit)?) {
        this.playerMessageCallback = callback
    }

    override fun setImMessageListener(callback: ((StoreImMessage) -> Unit)?) {
        this.imMessageCallback = callback
    }

    override fun bindActivity(activity: AppCompatActivity) {
        this.activityRef = SoftReference(activity)
    }

    override fun pausePlay() {
        player?.pause()
    }

    /**
     * Sends 10018 with the configured text, or the default when none is set. isToasting is cleared
     * before sending, so when both the 2033 path and the net-status path call this, one toast is
     * sent per switch.
     */
    private fun toastDefinitionSwitched() {
        if (definitionBean != null && definitionBean?.isToasting == true) {
            definitionBean?.isToasting = false
            LogUtils.log("直播内容 提示切换成功")
            sendMessage(
                10018, GlobalConfigViewModel.getStringConfig(
                    "LIVE_TOAST_DEFINITION_CHANGE_SUC", "切换成功"
                )
            )
        }
    }

    override fun resumePlay() {
        // Applies the shared render mode to the player before unmuting and resuming.
        stopLive()
        //取消静音
        player?.apply {
            setMute(false)
            resume()
        }
    }

    /**
     * 离开时，移除PlayView
     */
    override fun removeView(playerViewHashCode: Int?) {
        // 如果已经有其他页面在使用直播间单例，这里不给注销直播间
        if (playerViewHashCode != null && playerViewHashCode != playerViewHash) {
            // Another view attached after this page's view, so this page must not stop the shared
            // player; a null hash skips the check.
            LogUtils.log("已经有其他页面在使用直播间单例，这里不给注销直播间")
            return
        }
        player?.stopPlay(true)
        // Detaching after the stop leaves the player with no view until the next startPlay or
        // attachPlayView.
        player?.setPlayerView(null)
    }

    /**
     * Quits the group and logs out whether that succeeds or fails. groupId has already been passed
     * to quitGroup when it is cleared, so re-entering needs enterRoom to set it again.
     */
    override fun destroy() {
        TXCLog.e(TAG, "API -> exitRoom,IM")
        imManager?.quitGroup(groupId, object : IMMessageMgr.Callback {
            override fun onSuccess(vararg args: Any) {
                TXCLog.e(TAG, "[IM] 退群成功")
                exitRoom()
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                TXCLog.e(
                    TAG,
                    "[IM] 退群失败:$errorCode:$errorMessage"
                )
                exitRoom()
            }
        })
        groupId = ""
    }

    override fun stopLive() {
        // Applies the shared renderMode to the player; playback itself is not stopped here.
        player?.setRenderMode(renderMode)
    }

    override fun attachPlayView(view: TXCloudVideoView?) {
        // Recording the hash makes this view the owner that removeView checks against.
        playerViewHash = view?.hashCode() ?: 0
        player?.setPlayerView(view)
    }

    override fun setPlayListener(floatLivePlayListener: ITXLivePlayListener?) {
        this.floatLivePlayListener = floatLivePlayListener
    }


    /**
     * 当前视频开始播放的 url ,用于判断切换直播间，或者其他拉流操作
     */
    override fun switchPullUrl(url: String?) {
        if (url == null) {
            return
        }
        try {
            val videoURL = url.substring(0, url.indexOf("?"))
            val substring = videoURL.substring(videoURL.lastIndexOf("/"))
            if (!substring.contains("_")) {
                roomName = substring
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the exit with the stall totals, then resets them so the next session starts from
     * zero. The watch duration is measured from firstFrameTime, which this method does not reset.
     */
    override fun setRoomInfo(
        videoId: String?,
        appId: String?,
        channelCode: String?,
        streamId: String?,
        logType: Int,
        screen: Int
    ) {
        LivePerformanceMonitReport.reportLiveExit(
            firstFrameTime, blockCount, blockTotalTime,
            screen, logType, channelCode.toString()
        )

        blockTotalTime = 0

        blockCount = 0

        // 1 is labelled floating window, 2 landscape, and any other value portrait.
        var screenS = when (screen) {
            1 -> {
                "悬浮窗"
            }

            2 -> {
                "横屏"
            }

            else -> {
                "竖屏"
            }
        }

        val liveDuration = System.currentTimeMillis() - firstFrameTime
        LiveReportMgr.reportLiveExit(
            videoId,
            appId,
            liveDuration,
            screenS,
            logType,
            streamId
        )
    }

    /**
     * Sends the text with the name, avatar and VIP fields from loginInfo, using empty strings for
     * a missing name or avatar. Results are posted to the main thread. With no manager the
     * callback hears the error at once.
     */
    override fun sendRoomTextMsg(
        content: String,
        callback: IMLVBLiveRoomListener.SendRoomTextMsgCallback?
    ) {
        if (imManager == null && callback != null) {
            callback.onError(-1, "IM 没有初始化")
        }

        imManager?.sendGroupTextMessage(
            this.loginInfo?.userName ?: "", this.loginInfo?.userAvatar ?: "",
            this.loginInfo?.vipLevel, this.loginInfo?.blackVip, content,
            object : IMMessageMgr.Callback {
                override fun onError(errorCode: Int, errorMessage: String?) {
                    TXCLog.e(
                        TAG,
                        "[IM] 消息发送失败[$errorMessage:$errorCode]"
                    )
                    postToMainThread(Runnable {
                        callback?.onError(
                            errorCode,
                            errorMessage
                        )
                    })
                }

                override fun onSuccess(vararg args: Any) {
                    postToMainThread(Runnable { callback?.onSuccess() })
                }
            })
    }

    /**
     * Wraps the command and message in a customCommand envelope with the sender's name and avatar
     * and serialises it with Gson using the full generic type, so the body uses the a to d keys.
     * It is sent with no callback. When both name and avatar are null, including before login, it
     * returns without sending.
     */
    override fun sendCustomCmd(cmd: String?, message: String?) {
        val imCustomBean = IMCustomChannelBean<CustomMessage>()
        imCustomBean.msgType = "customCommand"
        imCustomBean.body = CustomMessage()
        if (this.loginInfo?.userName == null && this.loginInfo?.userAvatar == null) {
            return
        }
        (imCustomBean.body as CustomMessage).userName = this.loginInfo?.userName
        (imCustomBean.body as CustomMessage).userAvatar = this.loginInfo?.userAvatar
        (imCustomBean.body as CustomMessage).command = cmd
        (imCustomBean.body as CustomMessage).message = message
        val type = object : TypeToken<IMCustomChannelBean<CustomMessage>?>() {}.type
        val json = Gson().toJson(imCustomBean, type)
        imManager?.sendGroupCustomMessage(json, null)
    }

    /**
     * Builds an envelope whose body type follows msgType: fixed sample content for goods and
     * announcements, an empty coupon, or a command carrying cmd and message. For any other msgType
     * the bean stays null and is serialised and sent as it is.
     */
    override fun sendGroupCmd(msgType: String?, cmd: String?, message: String?) {

        var imCustomBean: IMCustomChannelBean<Any>? = null
        if (msgType == "goods") {
            imCustomBean = IMCustomChannelBean()
            imCustomBean.msgType = msgType
            imCustomBean.body = IMCustomChannelBean.IMGoods()
            (imCustomBean.body as IMCustomChannelBean.IMGoods).skuName = "Reno"
            (imCustomBean.body as IMCustomChannelBean.IMGoods).price = 2999F
            (imCustomBean.body as IMCustomChannelBean.IMGoods).skuUrl = "http://www.baidu.com"
        } else if (msgType == "announcements") {
            imCustomBean = IMCustomChannelBean()
            imCustomBean.msgType = msgType
            imCustomBean.body = IMCustomChannelBean.IMAnnouncement()
            (imCustomBean.body as IMCustomChannelBean.IMAnnouncement).content =
                "滚动吧。。。。。。。。。滚动吧。。。。"
            (imCustomBean.body as IMCustomChannelBean.IMAnnouncement).staySeconds = 60
        } else if (msgType == "cancelAnnouncement") {
            imCustomBean = IMCustomChannelBean()
            imCustomBean.msgType = msgType
            imCustomBean.body = IMCustomChannelBean.IMAnnouncement()
            (imCustomBean.body as IMCustomChannelBean.IMAnnouncement).content =
                "滚动吧。。。。。。。。。滚动吧。。。。"
            (imCustomBean.body as IMCustomChannelBean.IMAnnouncement).staySeconds = 60
        } else if (msgType == "coupons") {
            imCustomBean = IMCustomChannelBean()
            imCustomBean.msgType = msgType
            imCustomBean.body = IMCustomChannelBean.IMCoupon()
        } else if (msgType == "customCommand") {
            imCustomBean = IMCustomChannelBean()
            imCustomBean.msgType = msgType
            imCustomBean.body = IMCustomChannelBean.IMCommandBean()
            (imCustomBean.body as IMCustomChannelBean.IMCommandBean).commandType = cmd
            (imCustomBean.body as IMCustomChannelBean.IMCommandBean).data = message
        }
        val type = object : TypeToken<IMCustomChannelBean<CustomMessage>?>() {}.type
        val json = Gson().toJson(imCustomBean, type)
        imManager?.sendGroupCustomMessage(json, null)
    }

    /**
     * 响应播放器的消息
     */
    override fun sendMessage(messageCode: Int, message: Any?) {
        // Invokes the callback on the calling thread; the message is dropped when no callback is
        // set.
        val callback = playerMessageCallback
        if (callback != null) {
            callback.invoke(
                StorePlayerMessage(
                    messageCode,
                    message
                )
            )
        }
    }

    /**
     * State shared by the whole process: the singleton, the license status and timer, and the
     * render mode. Because it is static, license results outlive releaseInstance and a new
     * instance.
     */
    companion object {
        private const val TAG = "MLVBLiveRoomImpl"

        @SuppressLint("StaticFieldLeak")
        private var instance: MLVBLiveRoomImpl? = null
        private var licenseDisposable: Disposable? = null

        //license 状态和 msg
        private var licenseStatus: Int = -1
        private var licenseMessage: String = "license not set status, unKnow error"

        /**
         * Once true, no further license report is made; only scheduleLicenseCheck and
         * setLicenseChecked change it.
         */
        private var licenseChecked = false
        /**
         * Starts at 1 in a pad window and 0 otherwise; event 2009 can change it, and stopLive and
         * resumePlay apply it.
         */
        private var renderMode: Int =
            if (DisplayUtil.isPadWindow()) 1 else 0


        /**
         * Clears only the reference; the player and IM manager are not stopped or released here.
         */
        fun releaseInstance() {
            if (instance == null) {
                return
            }
            synchronized(MLVBLiveRoomImpl::class.java) {
                if (instance != null) {
                    instance = null
                }
            }
        }

        fun isLicenseChecked(): Boolean {
            return licenseChecked
        }

        fun getLicenseMessage(): String {
            return licenseMessage
        }

        fun getLicenseStatus(): Int {
            return licenseStatus
        }

        fun getLicenseDisposable(): Disposable? {
            return licenseDisposable
        }

        fun getRenderMode(): Int {
            return renderMode
        }

        fun setLicenseChecked(licenseChecked: Boolean) {
            this.licenseChecked = licenseChecked
        }

        fun setLicenseMessage(licenseMessage: String) {
            this.licenseMessage = licenseMessage
        }

        fun setLicenseStatus(licenseStatus: Int) {
            this.licenseStatus = licenseStatus
        }

        fun setLicenseDisposable(licenseDisposable: Disposable?) {
            this.licenseDisposable = licenseDisposable
        }

        fun setRenderMode(renderMode: Int) {
            this.renderMode = renderMode
        }

        /**
         * Searches the declared methods of the target's class and each superclass, invokes the
         * first method whose name matches, and stops there. Access and target exceptions are
         * reported and printed. Overloads are not told apart, so the first match found is the one
         * called.
         */
        private fun invokeMethodReflectively(
            target: Any?, methodName: String, args: Array<out Any?>
        ) {
            var clazz: Class<*>? = target?.javaClass
            while (clazz != null) {
                for (method in clazz.declaredMethods) {
                    if (method.name === methodName) {
                        try {
                            method.invoke(target, *args)
                        } catch (e: IllegalAccessException) {
                            reportException(e)
                            e.printStackTrace()
                        } catch (e: InvocationTargetException) {
                            reportException(e)
                            e.printStackTrace()
                        }
                        return
                    }
                }
                clazz = clazz.superclass
            }
        }


        /**
         * Creates the instance under a class lock with a second null check, so racing callers
         * share one object. The context is used only on the first call; later calls get the
         * existing instance whatever they pass. A null context on the first call makes the
         * constructor throw.
         */
        fun getInstance(context: Context?): MLVBLiveRoom {
            if (instance == null) {
                synchronized(MLVBLiveRoomImpl::class.java) {
                    if (instance == null) {
                        instance = MLVBLiveRoomImpl(context)
                    }
                }
            }
            return instance!!
        }


    }


}
