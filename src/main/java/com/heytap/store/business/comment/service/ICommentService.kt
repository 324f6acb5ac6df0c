package com.heytap.store.business.comment.service

import android.app.Activity
import android.os.Bundle
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * 用于外部库获取多媒体提供能力
 */
interface ICommentService : IProvider {

    /**
     * 打开商品评论多媒体详情页
     */
    fun openImageGallery(context: Activity?, bundle: Bundle)

    /**
     * 商品评论Fragment
     */
    fun getDetailFragmentClass(): Class<*>

    /**
     * 打开评论举报
     */
    fun openReport(activity: Activity, reportClickListener: ((Boolean) -> Unit))

    /**
     * 打开问题反馈举报
     */
    fun openIssueReport(
        activity: Activity,
        reportList: MutableList<IssueType>,
        reportListener: (reportCode: Int, reportRemark: String?) -> Unit
    )

    /**
     * 获取举报点击事件结果
     */
    fun getReportListener(): ((skuIds: List<String>?, type: Int) -> Unit)?

    fun setReportResultListener(listener: ((skuIds: List<String>?, type: Int) -> Unit)?)
}
