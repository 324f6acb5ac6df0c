/*
 * Each integer key maps to one view holder's companion HolderCreator. Looking up a key gives the
 * object whose createViewHolder inflates and builds that holder. Being internal, the map is
 * visible only inside this module.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import com.heytap.store.business.personal.own.adapter.HolderCreator

internal val creatorMap: Map<Int, HolderCreator> = mapOf(
    -1000 to OwnLoadingViewHolder,
    -1001 to OwnEmPurchaseViewHolder,
    834 to OwnPhoneRecycleViewHolder,
    824 to OwnCubeComponentViewHolder,
    831 to OwnLanternViewHolder,
    821 to OwnBannerViewHolder,
    817 to OwnNestedCategoryViewHolder,
    -1002 to OwnCommunityViewHolder,
    845 to OwnIntegralExpViewHolder
)
