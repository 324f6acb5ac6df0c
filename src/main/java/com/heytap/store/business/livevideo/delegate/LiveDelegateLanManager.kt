/*
 * Manages the delegates of the landscape layout. It registers itself on the shared env, inflates
 * the landscape float layout directly into the container and builds the top, comment, definition
 * and float delegates over that wrapper, adding each to both allDelegates and dynamicDelegates.
 * updateRoomInfo then pushes room data to the dynamic delegates unless the live has ended, always
 * pushes it to the persistent ones, and reports the launch.
 */
package com.heytap.store.business.livevideo.delegate

import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoMarketFloatLiveContentLanLayoutBinding
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoFloatLanImpl
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLivevideoFloatWrapper
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.LiveReportMgr

class LiveDelegateLanManager(env: LiveDelegateEnv) : LiveDelegateManager(env) {

    private var floatLanDelegate: LiveFloatLanDelegate? = null

    init {
        // Set before attach, so env.manager already points to this manager during attaching.
        env.delegateManager = this
        attach()
    }

    override fun createFloatWrapper(): PfLivevideoFloatWrapper? {
        // attachToParent is true, so the inflated layout joins env.container immediately.
        val floatBinding = DataBindingUtil.inflate<PfLivevideoMarketFloatLiveContentLanLayoutBinding>(
            LayoutInflater.from(env.context),
            R.layout.pf_livevideo_market_float_live_content_lan_layout,
            env.container,
            true
        )
        floatLanDelegate = LiveFloatLanDelegate(env, floatBinding, env.mainBinding.likeView)
        allDelegates += floatLanDelegate!!
        dynamicDelegates += floatLanDelegate!!
        return PfLiveVideoFloatLanImpl(floatBinding)
    }

    override fun initBindingDelegates(wrapper: PfLivevideoFloatWrapper) {
        topDelegate = LiveTopDelegate(
            wrapper,
            env.mainBinding.titleView,
            env.mainBinding.definitionBgView,
            viewModel,
            env.context,
            env
        ).also { allDelegates += it
            dynamicDelegates += it }
        commentDelegate = LiveCommentLanDelegate(
            wrapper.lvBottomWrapper,
            wrapper,
            viewModel,
            env.context,
            env
        ).also { allDelegates += it
            dynamicDelegates += it }
        definitionDelegate = LiveDefinitionDelegate(
            wrapper.lvBottomWrapper,
            wrapper.blockPopup ?: return,
            viewModel,
            env.context,
            env
        ).also {
            allDelegates += it
            dynamicDelegates += it }
    }



    override fun observeContentChanges() {

    }

    override fun onImMessage(message: StoreImMessage) {
            super.onImMessage(message)
    }

    override fun updateRoomInfo(data: LiveRoomHomeBean) {
        addDynamicDelegates()
        // In LIVE_END mode only persistent delegates are bound; the launch report below is sent in
        // every mode.
        if (viewModel.contentMode.value != ContentModeType.LIVE_END) {
            dynamicDelegates.forEach {
                it.bindData(data)
            }
        }
        persistentDelegates.forEach {
            it.bindData(data)
        }
        LiveReportMgr.reportLiveLaunch(
            data.roomInfoFrom?.title,
            viewModel.roomId,
            "直播中",
            env.liveStyle,
            viewModel.anchorId
        )
    }
}
