/*
 * Report reason list that implements IMessage; each reason has an id, its text and a selected flag
 * defaulting to false.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.core.service.data.IMessage
import com.oppo.community.core.service.data.Message

@Keep
data class PostReportReasonResponseVo (
    override val message: Message?,
    /**
     * 上报理由
     */
    val items: List<PostReportReasonBean>
) : IMessage {
    /**
     * Fields are val, so changing the selection means copying the bean with a new selected value.
     */
    @Keep
    data class PostReportReasonBean(
        /**
         * 上报理由Id
         */
        val id: Long = 0,
        /**
         * 上报理由内容
         */
        val content: String = "",
        /**
         * 上报理由是否选中
         */
        val selected: Boolean = false
    )
}
