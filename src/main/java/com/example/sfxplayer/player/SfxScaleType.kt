/*
 * The values carry no data; ordinals follow declaration order, with CENTER_CROP as 0.
 */
package com.example.sfxplayer.player

/**
 * 前景动画的缩放方式，对应动画播放器的 ScaleType
 */
enum class SfxScaleType {
    CENTER_CROP,
    FIT_XY,
    FIT_CENTER
}
