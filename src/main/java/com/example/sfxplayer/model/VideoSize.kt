package com.example.sfxplayer.model

/**
 * 视频尺寸（像素）
 */
data class VideoSize(
    val width: Int,
    val height: Int
)
