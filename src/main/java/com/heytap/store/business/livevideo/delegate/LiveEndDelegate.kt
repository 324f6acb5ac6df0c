/*
 * Supplies the content shown once a live has ended. It inflates the end-status layout without
 * attaching it, exposes its root through getContentView and reports LIVE_END as its mode.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoLayoutLiveStatusEndBinding
import com.heytap.store.business.livevideo.mlvb.StoreImMessage

private const val productRecommendContent = "ProductRecommendContent"

/**
 * Main delegate of a live that has ended: shows the end title.
 */
class LiveEndDelegate(override val env: LiveDelegateEnv) : ILiveMainDelegate() {

    /**
     * attachToParent is false: the container only supplies layout params, and the root is not
     * added to it here.
     */
    private val binding = PfLivevideoLayoutLiveStatusEndBinding.inflate(LayoutInflater.from(env.hostContext), env.containerView, false)

    override fun getContentView(): View = binding.root

    override fun getContentMode(): ContentModeType = ContentModeType.LIVE_END

    override fun bindData(data: LiveRoomHomeBean) {
        // The room data is ignored; the title is always the fixed end string.
        binding.statusTitle.setText(R.string.pf_livevideo_live_is_end)
    }

    override fun onConfigChanged(newConfig: Configuration) {}

    override fun onImMessage(message: StoreImMessage) {}
}
