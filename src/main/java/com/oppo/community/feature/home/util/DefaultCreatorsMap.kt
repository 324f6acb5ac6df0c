package com.oppo.community.feature.home.util

import com.oppo.community.core.widget.viewholder.CommunityHolderCreator
import com.oppo.community.core.widget.viewholder.CommunityHorizontalThematicCardViewHolder
import com.oppo.community.core.widget.viewholder.CommunityLanternViewHolder
import com.oppo.community.core.widget.viewholder.CommunityNestedFlowViewHolder
import com.oppo.community.core.widget.viewholder.CommunityNestedMultiFlowViewHolder
import com.oppo.community.core.widget.viewholder.CommunityORecommendViewHolder
import com.oppo.community.core.widget.viewholder.CommunityPlacardViewHolder

// Module codes mapped to the creators of their view holders.
val creatorMap: Map<Int, CommunityHolderCreator> = mapOf(
    831 to CommunityLanternViewHolder.Companion,
    833 to CommunityPlacardViewHolder.Companion,
    865 to CommunityORecommendViewHolder.Companion,
    8314 to CommunityHorizontalThematicCardViewHolder.Companion,
    862 to CommunityNestedFlowViewHolder.Companion,
    866 to CommunityNestedMultiFlowViewHolder.Companion,
)
