/*
 * Holds small int codes from -3 to 1 and the key names for stored track-type state. Each key
 * string equals its constant name, and TYPE_KEY_ONE is the text form of TYPE_ONE.
 */
package com.oplus.nearx.track

/**
 * ========= 描述：保存setTrackType一些常量配置 =========
 */
internal object TrackTypeConstant {
    const val TYPE_NEG_ONE = -1

    const val TYPE_NEG_TWO = -2

    const val TYPE_NEG_THREE = -3

    const val TYPE_ONE = 1

    const val TYPE_ZERO = 0


    const val TRACK_TYPES_USER_DECIMAL = "TRACK_TYPES_USER_DECIMAL" //用户设置的小数
    const val TRACK_TYPES_SYSTEM_DECIMAL = "TRACK_TYPES_SYSTEM_DECIMAL" //系统存储的十进制数
    const val TRACK_TYPES_USER_HAS_INIT = "TRACK_TYPES_USER_HAS_INIT" //是否调用setTrackType

    internal const val TYPE_KEY_ONE = "1" //类型=1
}
