package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

/**
 * Every field has a default, so absent JSON fields become empty strings, 0 or false, and a
 * no-argument constructor exists.
 */
@Keep
data class AdvertDetail(
    /*
     * ID
     */
    var id: String = "",
    /*
       *  排序
       */
    var seq: Int = 0,
    /*
     *  标题
     */
    var title: String = "",
    /*
     *  图片
     */
    var pic: String = "",
    /*
     *  背景色
     */
    var backgroundColor: String = "",
    /*
     *  跳转链接
     */
    var link: String = "",
    /*
     *  是否需要登录 true 需要登录 false 不需要登录
     */
    var isLogin: Boolean = false,
    /*
     *  视频类型
     */
    var mediaType: Int = 0,
    /*
     *  视频地址
     */
    var video: String = ""
)
