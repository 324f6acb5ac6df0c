package com.heytap.store.business.livevideo.service

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.heytap.store.business.livevideo.widget.LiveWidgetImpl
import com.heytap.store.liveservice.ILiveService
import com.heytap.store.liveservice.widget.ILiveWidget
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.LogUtils
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXLiveBaseListener

/**
 * The live module's service: it starts the live SDK, hands out the live card widget, and holds the
 * live status and float-window states that other modules read.
 */
@Route(path = "/live/liveservice")
class LiveServiceImpl : ILiveService {

    override fun init(context: Context?) {
    }

    /**
     * Runs once per process. The SDK reports its licence state through the listener; the state is
     * only logged here.
     */
    override fun initLiveSdk(context: Context) {
        if (sdkReady) return
        sdkReady = true
        TXLiveBase.setListener(object : TXLiveBaseListener() {
            override fun onLicenceLoaded(result: Int, reason: String?) {
                LogUtils.printLog("LiveServiceImpl licence loaded: $result $reason")
            }
        })
    }

    override fun createLiveWidget(context: Context): ILiveWidget? {
        return LiveWidgetImpl(context)
    }

    override fun observeLiveStatus(): MutableLiveData<Boolean> = liveStatusData

    override val floatWindowShowData: MutableLiveData<Boolean>
        get() = floatWindowData

    companion object {
        private var sdkReady = false

        /**
         * The sku a live room was opened for; the room uses it when its intent carries none.
         */
        @JvmStatic
        var skuId: String = ""

        private val liveStatusData = MutableLiveData(false)

        /**
         * Whether the live float window shows; the float window sets it.
         */
        @JvmStatic
        val floatWindowData = MutableLiveData(false)
    }
}
