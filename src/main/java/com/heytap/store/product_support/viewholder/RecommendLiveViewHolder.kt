/*
 * Turns the bean's live-stream info into a LiveCardEntity and binds it to the live card view,
 * along with the span count. onResume starts playback and onPause pauses it.
 */
package com.heytap.store.product_support.viewholder

import com.heytap.store.business.component.entity.LiveCardEntity
import com.heytap.store.business.component.entity.LiveReportEntity
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.databinding.PfProductRecommendLiveCardLayoutBindingImpl
import com.heytap.store.product_support.util.CardOperatorInterface

/**
 * These are span counts for one, two or three cards per row; the holder uses LEVEL_TWO as its
 * default.
 */
private const val LEVEL_ONE = 1 //一排一个

private const val LEVEL_TWO = 2 //一排两个

private const val LEVEL_THREE = 3 //一排三个

class RecommendLiveViewHolder(
    var spanCount: Int = LEVEL_TWO,//默认一排两个
    val module_name: String,
    val binding: PfProductRecommendLiveCardLayoutBindingImpl
) : RecommendCardBaseViewHolder(binding.root),   CardOperatorInterface {

    override fun onResume(isReset: Boolean) {
        binding.liveCardView.startPlay()
    }
    override fun onPause() {
        binding.liveCardView.pausePlayback()
    }

    override fun setContent(data: RecommendProductCardInfoBean) {
        super.setContent(data)
        val liveInfoVO = data.liveInfoVO
        // If liveInfoVO is null, the live card view is not bound at all.
        liveInfoVO?.run {
            binding.liveCardView.bindData(
                LiveCardEntity(
                    mPlayUrl = pullUrl,
                    mIcon = accountLogo,
                    mCover = backgroundUrl,
                    watcherNums = lookNum ?: 0L,
                    mHost = accountName,
                    mTitle = title,
                    mStartTime = planStartTime,
                    mNowTime = System.currentTimeMillis(),
                    planTime = nowTime,
                    mCanSubscribe = canSubscribe,
                    mSubscribed = subscribe,
                    isLive = status == 1 || status == 2,
                    mAccountCode = streamCode,
                    mStreamId = streamId,
                    mRoomId = roomId,
                    mJump = streamJumpUrl,
                    reportEntity = LiveReportEntity().apply {
                        // The module name from the holder's constructor goes into the report
                        // entity.
                        this.setModuleName(module_name)
                    }
                ),
                spanCount
            )
        }
    }
}
