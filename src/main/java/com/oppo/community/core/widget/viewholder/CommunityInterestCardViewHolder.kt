/*
 * Shows an interest card whose entries come from the INTEREST_CARD value in common_config, parsed
 * with Gson into an InterestCard. All of this happens in init, once per holder, so the card does
 * not change with any bound item.
 */
package com.oppo.community.core.widget.viewholder

import com.heytap.store.business.component.entity.InterestCardEntity
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.core.widget.data.InterestCard
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.databinding.ItemVhInterestCardBinding

/**
 * 兴趣版块卡槽
 *@see BaseViewHolder
 */
class CommunityInterestCardViewHolder(
    mBinding: ItemVhInterestCardBinding,
    val reportData: ReportData?
) : CommunityFlowBaseViewHolder(mBinding.root) {

    private val binding = mBinding

    init {
        // The inline JSON listing four interests is passed as the fallback value for this config
        // key.
        val config = CommunityGlobalConfigUtil.getStringConfig("common_config", "INTEREST_CARD",
            "{  \"title\": \"您可能感兴趣\",  \"list\": [    {      \"id\": \"001\",      \"interestName\": \"新机资讯\"    },    {      \"id\": \"002\",      \"interestName\": \"产品测评\"    },    {      \"id\": \"003\",      \"interestName\": \"产品信息\"    },    {      \"id\": \"004\",      \"interestName\": \"新品信息\"    }  ]}")
        val interestCard = GsonUtils.fromJson(config, InterestCard::class.java)

        val entries = mutableListOf<InterestCardEntity>().apply {
            // A null parse result or a null list yields no entries; each interest starts
            // unselected, keyed by its id.
            for (interest in interestCard?.interests.orEmpty()) {
                add(InterestCardEntity(false, interest.id))
            }
        }
        // Bound with a fixed title rather than the parsed one; a click shows a toast that numbers
        // the item from 1, so pos 0 shows 1.
        binding.interestCardView.bindData("您可能感兴趣", entries) { pos, info ->
            ToastUtils.show("点击了第${pos + 1}个item")
        }
    }

}
