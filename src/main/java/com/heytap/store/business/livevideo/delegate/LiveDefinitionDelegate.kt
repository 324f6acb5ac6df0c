/*
 * Drives the definition (quality) picker of a live room. Clicking either bottom-bar view opens a
 * LiveDefinitionFragment, and picking an entry not already chosen writes it into the view model's
 * definitionLiveData. A block tip appears when the live room's exit callback fires, but only if
 * bindData last enabled definitions, the network is up and enough time has passed since the last
 * offline check; it then hides itself after a configured delay.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.business.livevideo.LiveDefinitionFragment
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.IPfLivevideoLvBottomWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoBlockPopupWrapper
import com.heytap.store.business.livevideo.mlvb.BlockConfig
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.tools.LogUtils

/**
 * 清晰度交互委托，管理清晰度按钮与清晰度选择/切换相关逻辑
 */
class LiveDefinitionDelegate(
    val definitionEntry: IPfLivevideoLvBottomWrapper,
    val tipBinding: PfLiveVideoBlockPopupWrapper,
    val viewModel: LiveContentViewModel,
    val context: Context?,
    override val env: LiveDelegateEnv
) : ILiveDelegate() {

    private var definitionVisible = false
    private var lastCheckTime = 0L
    /**
     * Property initializers and init blocks run in textual order, so this is set before the init
     * block calls observeBlockState, which reads it.
     */
    private var liveRoom: MLVBLiveRoom = MLVBLiveRoom.getInstance(context)
    private var definitionFragment: LiveDefinitionFragment? = null

    init {
        attach()
        bindClickListeners()
        observeBlockState()
        // Stamped after setup, so no block tip can appear within BlockConfig.afterConnectTime of
        // construction.
        lastCheckTime = System.currentTimeMillis()
    }

    private fun showDefinitionFragment() {
        LiveReportMgr.reportPopView(
            viewModel.roomId,
            viewModel.anchorId
        )
        // The previous fragment is passed back in and the result replaces it; both callbacks below
        // are reassigned on every open.
        definitionFragment = LiveDefinitionFragment.show(
            definitionFragment,
            env.mainBinding,
            env.viewModel.definitionLiveData.value
        )
        definitionFragment?.onCancel = {
            updateDefinitionFragment()
        }

        // A null selection does nothing and leaves the picker open.
        definitionFragment?.onSelect = {
            if (it != null) {
                if (!it.isChoice) { // 切换
                    this.viewModel.couponMessage.value = this.context?.getString(R.string.pf_livevideo_definition_change)
                    LiveReportMgr.reportModuleClick(
                        viewModel.roomInfo?.title ?: "",
                        viewModel.roomId,
                        "清晰度切换",
                        (viewModel.definitionLiveData.value?.templateName ?: ""),
                        (it.templateName ?: ""),
                        viewModel.anchorId,
                        env.liveStyle
                    )
                    // The flag is set before the value is posted, so observers of
                    // definitionLiveData already see it on the new entry.
                    it.definitionChangeAction = true
                    env.viewModel.definitionLiveData.value = it
                }
                // Runs for both a new and an already chosen entry, closing the picker either way.
                updateDefinitionFragment()
            }
        }
        hideBlockTip()
        definitionFragment?.setDefinitionList(env.viewModel.roomInfo?.encodedPullUrlList)
    }

    private fun showBlockTip() {
        // While this companion-level flag is set, the tip is suppressed.
        if (LiveContentViewModel.lastDefinitionSelected) {
            return
        }
        if (!ConnectivityManagerProxy.checkNetworkState(env.context)) {
            // Going offline resets the clock, so after the network returns the tip waits the full
            // afterConnectTime.
            lastCheckTime = System.currentTimeMillis()
            return
        }
        val duration = System.currentTimeMillis() - lastCheckTime
        // Example: if lastCheckTime was stamped 2000 ms ago and afterConnectTime were 3000, then
        // 2000 < 3000 and the tip is skipped.
        if (duration < BlockConfig.afterConnectTime) {
            LogUtils.log("断网重建的时间不够 时间间隔为 ： $duration")
            return
        }
        BlockConfig.enabled = true
        tipBinding.getDefinitionContainer().visibility = View.VISIBLE
        // The hide delay in milliseconds comes from global config, with 5000 passed as the
        // fallback.
        postDelayed(
            GlobalConfigViewModel.getIntConfig("live_room_config", "LIVE_BLOCK_TIP_SHOW_TIME", 5000)
        ) {
            if (env.context is Activity) {
                (env.context as? Activity)?.let {
                    // Skips touching views once the activity is finishing or destroyed.
                    if (it.isFinishing || it.isDestroyed) {
                        return@postDelayed
                    }
                }
            }
            hideBlockTip()
        }
    }

    private fun hideBlockTip() {
        tipBinding.getDefinitionContainer().visibility = View.GONE
    }

    private fun bindClickListeners() {
        definitionEntry.getShareView()?.setOnClickListener {
            showDefinitionFragment()
        }
        definitionEntry.getCountView()?.setOnClickListener {
            showDefinitionFragment()
        }
        tipBinding.getBlockClosedView().setOnClickListener {
            hideBlockTip()
        }
    }

    fun observeBlockState() {
        // Assigning replaces any earlier exitCallback on the instance from getInstance;
        // definitionVisible is read when the callback fires, not at assignment.
        liveRoom.exitCallback = {
            if (definitionVisible) {
                showBlockTip()
            }
        }
    }

    fun updateDefinitionFragment() {
        LiveDefinitionFragment.hide(
            definitionFragment,
            env.mainBinding.definitionChoiceView
        )
    }

    fun setDefinitionText(text: String?) {
        // Null keeps the current text.
        if (text == null) return
        definitionEntry.getCountView()?.text = text
    }

    override fun onImMessage(message: StoreImMessage) {
        message.messageCode
    }

    override fun onConfigChanged(newConfig: Configuration) {
        // A configuration change such as rotation closes the picker.
        updateDefinitionFragment()
    }

    override fun bindData(data: LiveRoomHomeBean) {
        // Example: definitionSet 1 with contentMode LIVE shows the entry; a null roomInfoFrom or
        // any other mode hides it along with the tip.
        val isDefinitionVisible = data.roomInfoFrom?.definitionSet == 1 &&
                env.viewModel.contentMode.value == ContentModeType.LIVE

        definitionVisible = isDefinitionVisible
        if (isDefinitionVisible) {
            definitionEntry.getShareView()?.visibility = View.VISIBLE
            definitionEntry.getCountView()?.visibility = View.VISIBLE
        } else {
            definitionEntry.getShareView()?.visibility = View.GONE
            definitionEntry.getCountView()?.visibility = View.GONE
            hideBlockTip()
        }

        // This only refreshes a picker that has been opened before; otherwise the list is set on
        // the next open.
        definitionFragment?.setDefinitionList(data.roomInfoFrom?.encodedPullUrlList)
    }
}
