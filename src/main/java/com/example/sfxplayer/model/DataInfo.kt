package com.example.sfxplayer.model

/**
 * 特效播放数据：背景视频 + 前景透明动画
 * @param backgroundVideo 背景视频，由系统播放器播放
 * @param foregroundAnim 前景动画（VAP 透明视频）
 * @param coverUrl 封面图地址，资源下载期间展示
 * @param videoSize 视频尺寸
 * @param fallbackVideoSize 备用视频尺寸
 * @param version 数据版本
 */
data class DataInfo(
    val backgroundVideo: VideoInfo,
    val foregroundAnim: VideoInfo,
    val coverUrl: String? = null,
    val videoSize: VideoSize? = null,
    val fallbackVideoSize: VideoSize? = null,
    val version: Int = 1
)
