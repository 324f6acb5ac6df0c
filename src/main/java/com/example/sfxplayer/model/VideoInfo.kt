package com.example.sfxplayer.model

/**
 * 单路视频的信息
 * @param url 视频地址，可以是网络地址或本地文件路径；为空表示没有这一路视频
 * @param videoSize 视频尺寸，未知时为 null
 */
data class VideoInfo(
    val url: String?,
    val videoSize: VideoSize? = null
)
