@file:JvmName("DefaultCreatorsMapKt")

package com.heytap.store.homemodule.adapter.viewholder

import com.heytap.store.homemodule.adapter.HolderCreator

/**
 * View type to holder creator. Several types share one creator (823/815, 814/836, 843/8444,
 * 818/8111). A type missing from the map gets null from a lookup. Keys must stay unique, since
 * mapOf keeps only the last entry for a key.
 */
val defaultCreatorsMap: Map<Int, HolderCreator> = mapOf(
    831 to HomePagingNavigationHolder,
    8110 to HomePagingRecommendHolder,
    // No homemodule brand-columns holder exists; its floor (header + goods grid) is drawn by the
    // product grid holder.
    832 to HomeProductGridNewViewHolder,
    833 to HomePlacardHolder,// 公告
    834 to HomeRecycleViewHolder,
    822 to HomeVerticalImageHolder,
    823 to MultiScrollViewHolder,
    815 to MultiScrollViewHolder,
    813 to HorOneInRowGoodsViewHolder, // 横滑一行一个商品
    811 to HorTwoGoodsViewHolder, // 横滑一行两个商品
    812 to HorThreeGoodsViewHolder,
    816 to NestedRecommendFlowViewHolder,
    817 to MultiRecommendViewHolder,
    835 to HomePageOneHalfBlockHolder,
    814 to HomePageMultiTypeBlockHolder,
    836 to HomePageMultiTypeBlockHolder,
    821 to HomeBannerNewViewHolder, // banner
    824 to CubeImageCompnentViewHolder,
    825 to HomeVideoViewHolder, // 视频楼层
    841 to MultimediaReservationViewHolder, // 多媒体预约
    // 838 (NearShopViewHolder) waits for the business view OStoreNearStoreView and the near-store
    // endpoint. Until then that floor gets no holder.
    842 to HomeCouponHolder, // 优惠券楼层

    843 to HomeLiveReservationViewHolder,
    8444 to HomeLiveReservationViewHolder,

    826 to HomeParallaxBannerHolder,
    818 to HomeProductGridNewViewHolder,
    8111 to HomeProductGridNewViewHolder,
    828 to HomeHotZoneViewHolder,
    83811 to BlackCardAreaViewHolder,
    845 to HomeIntegralExpViewHolder,
    8311 to AssistCardViewHolder
)
