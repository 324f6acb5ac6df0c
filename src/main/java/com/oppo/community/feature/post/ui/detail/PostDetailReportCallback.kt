/*
 * Turns report callbacks from the detail head item into activity events, passing the report type
 * as the second argument.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.feature.post.itemview.ItemDetailHead

internal class PostDetailReportCallback(private val activity: PostDetailActivity) : ItemDetailHead.ReportCallBack {
    override fun onReport(type: String) {
        activity.reportEvent("帖子详情页", type)
    }
}
