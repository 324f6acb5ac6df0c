/*
 * Shows messages from the live IM channel in an ItemComing view built from the float wrapper's
 * view stub. Construction does all the setup in one pass: it caches the model and host context,
 * calls attach(), then builds ItemComing. The observer, listener, bindData and configuration hooks
 * are empty. onImMessage sends code 20008 payloads to bindDefaultUserData and code 20009 payloads
 * to bindBuyData.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.Context
import android.content.res.Configuration
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLivevideoFloatWrapper
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.view.ItemComing
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel

/**
 * 直播间氛围展示（ItemComing）
 */
class LiveAtmosphereDelegate(
    override val env: LiveDelegateEnv,
    val binding: PfLivevideoFloatWrapper, //视图
) : ILiveDelegate() {

    private val TAG = "LiveAtmosphereDelegate"

    private val viewModel: LiveContentViewModel
    private val context: Context

    var itemComing: ItemComing? = null

    init {
        viewModel = env.model
        context = env.hostContext
        attach()
        initView()
        initObservers()
        initListeners()

    }

    private fun initView() {

        // When the stub wrapper has no ViewStub, itemComing stays null, and the null checks in
        // onImMessage then drop every later IM message.
        binding.viewStub.viewStub?.let {
            itemComing = ItemComing(it) {
            }
        }
    }

    private fun initListeners() {
    }

    private fun initObservers() {
    }

    override fun bindData(liveRoomData: LiveRoomHomeBean) {
    }


    override fun release() {
        super.release()
    }

    override fun onConfigChanged(newConfig: Configuration) {
    }

    override fun onImMessage(message: StoreImMessage) {
        // 仅当消息参数为字符串类型的 IMCommandBean 数据时回调
        val setItemComingData = { callback: ((String) -> Any)?, data: Any? ->
            if (data is IMCustomChannelBean.IMCommandBean) {
                val dataInfo = data.data
                if (dataInfo is String) {
                    callback?.invoke(dataInfo)
                }
            }
        }

        // Codes other than 20008 and 20009 have no effect. For example, a 20009 whose args are an
        // IMCommandBean with data "x" calls bindBuyData("x"), while data that is not a String is
        // skipped.
        when (message.messageCode) {
            20008 -> {
                itemComing?.let {
                    setItemComingData(it::bindDefaultUserData, message.args)
                }
            }


            20009 -> {
                itemComing?.let {
                    setItemComingData(it::bindBuyData, message.args)
                }

            }

        }
    }

}
