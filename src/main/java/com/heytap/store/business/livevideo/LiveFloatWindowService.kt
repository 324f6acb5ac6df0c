/*
 * Runs a started, unbound service that shows one floating live-video window and keeps it in step
 * with broadcasts. onStartCommand builds a LiveFloatView from the start intent's extras only while
 * no view is held, starts playback, then stores the view, so later starts leave the window as it
 * is. A receiver registered in onCreate turns float_service broadcasts (with a command under
 * data_key), screen-off and user-present events into stopSelf, pause or resume calls on that view.
 * onDestroy releases the view and unregisters the receiver.
 */
package com.heytap.store.business.livevideo

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.utils.TCConstants
import com.heytap.store.business.livevideo.view.LiveFloatView
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.tools.LogUtils
import java.lang.ref.WeakReference

class LiveFloatWindowService : Service() {
    private var floatView: LiveFloatView? = null
    private lateinit var closeReceiver: CloseFloatBroadcastReceiver
    /**
     * Set once in onCreate and handed to startPlay, so it marks when the service was created, not
     * when each start command arrived.
     */
    private var startTime: Long = 0

    companion object {
        // 通信的key
        const val floatServiceAction = "float_service"
        const val closeServiceAction = "close_service"
        const val pauseServiceAction = "pause_service"
        const val resumeServiceAction = "resume_service"
        const val dataKey = "data_key"
        const val videoSeekKey = "video_seek"
        /**
         * These extensions can reach the private floatView; the public pauseFromService and
         * resumeFromService let the nested receiver use them, and both do nothing while no view is
         * held.
         */
        private fun LiveFloatWindowService.pauseFloatView() {
            floatView?.pausePlayback()
        }

        fun pauseFromService(floatWindowService: LiveFloatWindowService) {
            floatWindowService.pauseFloatView()
        }

        private fun LiveFloatWindowService.resumeFloatView() {
            floatView?.resumePlayback()
        }

        fun resumeFromService(floatWindowService: LiveFloatWindowService) {
            floatWindowService.resumeFloatView()
        }
    }

    override fun onCreate() {
        super.onCreate()
        startTime = System.currentTimeMillis()
        closeReceiver = CloseFloatBroadcastReceiver(this)
        val filter = IntentFilter(floatServiceAction).apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // From API 26 the three-argument overload is used so the export flag can be passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(closeReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(closeReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The view is released before the receiver goes away and the reference is cleared.
        floatView?.release()
        unregisterReceiver(closeReceiver)
        floatView = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        LogUtils.log("LiveFloatWindowService onStartCommand")
        val view: LiveFloatView
        // A start while a window is already held, or a null intent such as a sticky restart,
        // returns here without touching any window.
        if (floatView == null && intent != null) {
            val screenRatio =
                intent.getSerializableExtra(TCConstants.LIVE_SCREEN_RATIO_TYPE) as? LiveContentViewModel.LiveScreenRatioType
            val isRatioChange = intent.getBooleanExtra(TCConstants.IS_RATIO_CHANGE, false)

            if (screenRatio != null) {
                view = LiveFloatView(this, screenRatio, isRatioChange)
            } else {
                view = LiveFloatView(this)
            }
        } else {
            LogUtils.log("LiveFloatWindowService 已经有创建的 浮窗，不重复展示")
            return START_STICKY
        }
        //房间id
        val liveRoomId = intent.getStringExtra(TCConstants.LIVE_ROOM_ID)
        val liveRecordId = intent.getStringExtra(TCConstants.LIVE_RECORD_ID)
        val liveAnchorId = intent.getStringExtra(TCConstants.LIVE_ANCHOR_ID)
        val streamUrl = intent.getStringExtra(TCConstants.STREAM_URL)
        // A stream URL is required; without it the service stops itself and returns
        // START_NOT_STICKY so the system does not restart it.
        if(streamUrl == null){
            LogUtils.log("LiveFloatWindowService 没有推流地址下发，直接关闭服务")
            stopSelf()
            return START_NOT_STICKY
        }

        val gearId = intent.getStringExtra(TCConstants.GEAR_ID)

        // Product data is set on the view only when the extra is present.
        val hasProduct = intent.hasExtra(TCConstants.LIVE_GOOD_DATA)
        LogUtils.log("initProductVideo hasProductVideo :  $hasProduct")
        if (hasProduct) {
            // 从Intent中获取LiveGoodData对象
            val liveGoodData = intent.getParcelableExtra<LiveGoodData>(TCConstants.LIVE_GOOD_DATA)
            LogUtils.log("initProductVideo 获取到的 直播商品数据 $liveGoodData")
            view.productData = liveGoodData
        }

        // Playback starts from position 0 when no seek extra is sent.
        val videoSeek = intent.getIntExtra(videoSeekKey, 0)
        view.run {
            // When the intent carries no timestamp, the current time is used.
            windowTimestamp = intent.getLongExtra(TCConstants.WINDOW_TIMESTAMP, System.currentTimeMillis())
            resumeOnShow = intent.getBooleanExtra(TCConstants.RESUME_ON_SHOW,false)
            // Closing the window from the view stops the service, which then runs onDestroy.
            onCloseCallback = {
                stopSelf()
            }
            startPlay(liveRecordId,liveAnchorId,liveRoomId,
                startTime,streamUrl,videoSeek, gearId)
        }
        // The view is stored only after playback starts, which is what makes the guard above skip
        // later start commands.
        floatView = view

        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private class CloseFloatBroadcastReceiver(service: LiveFloatWindowService?) : BroadcastReceiver() {
        /**
         * A weak reference keeps the receiver from holding the service alive, and every branch
         * accepts a cleared reference by doing nothing.
         */
        var serviceRef: WeakReference<LiveFloatWindowService?>? = WeakReference(service)


        override fun onReceive(context: Context, intent: Intent) {
            intent.action?.let {
                if (intent.action == floatServiceAction) {
                    // A missing or unknown command under dataKey is ignored.
                    when (intent.getStringExtra(dataKey)) {
                        closeServiceAction -> {
                            val floatWindowService = serviceRef?.get()
                            floatWindowService?.stopSelf()
                        }
                        pauseServiceAction -> {
                            val floatWindowService = serviceRef?.get()
                            floatWindowService?.let { pauseFromService(it) }
                        }
                        resumeServiceAction -> {
                            val floatWindowService = serviceRef?.get()
                            floatWindowService?.let { resumeFromService(it) }
                        }
                    }
                } else if (Intent.ACTION_USER_PRESENT == intent.action) {
                    val floatWindowService = serviceRef?.get()
                    floatWindowService?.let { resumeFromService(it) }
                } else if (Intent.ACTION_SCREEN_OFF == intent.action) {
                    val floatWindowService = serviceRef?.get()
                    floatWindowService?.let { pauseFromService(it) }
                }
            }
        }
    }
}
