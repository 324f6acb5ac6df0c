package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

/*
 * Description: 直播dialog弹框
 */
@Keep
data class LiveDialogImBean(
    val popUrl: String?,//图片url
    val activityUrl: String?,//跳转url
    val staySeconds: Int?,//停留时长（秒）
    val activityName: String?,//活动名称
)
