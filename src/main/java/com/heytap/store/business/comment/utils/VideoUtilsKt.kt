/*
 * Picks a video's playback URL: full-HD on Wi‑Fi, SD otherwise, falling back to the original URL
 * when that pick is null or empty.
 */
package com.heytap.store.business.comment.utils

import com.heytap.store.business.comment.data.entity.VideoInfoDTO
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils

fun selectVideoUrl(videoInfoDTO: VideoInfoDTO?): String {
    var showUrl = if (NetworkUtils.isWifiConnected(ContextGetterUtils.getApp())) {
        //wifi 场景 下 视频播放优先显示FHDUrl
        videoInfoDTO?.videoFHDUrl
    } else {
        videoInfoDTO?.videoSDUrl
    }
    if (showUrl.isNullOrEmpty()) {
        showUrl = videoInfoDTO?.originalUrl
    }
    // A null DTO or missing URLs yield "".
    return showUrl ?: ""
}
