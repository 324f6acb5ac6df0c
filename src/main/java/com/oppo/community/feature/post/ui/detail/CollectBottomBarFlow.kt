/*
 * Collects bottom-bar state: each non-null emission overwrites six fields of the activity's shared
 * bottomBarData, and null emissions change nothing.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.feature.post.data.bean.PostBottomBarBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun PostDetailActivity.collectBottomBarFlow(
    flow: Flow<PostBottomBarBean?>,
    scope: CoroutineScope
) {
    flow.collect { it ->
        it?.let {
            bottomBarData.apply {
                praised = it.isPraised
                praiseCount = it.praiseCount
                commentCount = it.commentCount
                tid = it.tId
                collected = it.isCollected
                collectCount = it.collectCount
            }
            // The bar is rebound only after all six fields are written.
            binding.bottomActionBar.setData(bottomBarData, bottomBarCallback)
        }
    }
}
