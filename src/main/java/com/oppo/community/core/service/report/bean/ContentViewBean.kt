package com.oppo.community.core.service.report.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing these fields; JvmOverloads lets Java callers
 * omit trailing arguments, which default to empty or zero.
 */
@Keep
data class ContentViewBean @JvmOverloads constructor(
    var content_category: String = "",//帖子：Post 评论：Comment
    var Source_Module: String = "",
    var content_ID: String = "",//帖子或者评论的ID
    var content_detail: String = "",//帖子或者评论内容详情,按长度规定，超出则截断
    var content_type: String = "",//帖子或者评论类型（文字：text,图片：image,视频：video
    var content_status:String="",//帖子或者评论：正常（normal） 重复发帖（duplicate） 审核中（reviewing） 审核不通过（rejection） 屏蔽（shield）删除（delete）
    var content_transparent: String="",//保留的字段
    var Duration:Long=0L,//浏览时长,浏览时长，单位毫秒
    var is_all_view:String="" //true  false 是否完整浏览
)
