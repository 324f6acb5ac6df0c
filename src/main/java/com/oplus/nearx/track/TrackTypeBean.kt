package com.oplus.nearx.track

/**
 * @description 上报信息实体类
 */
data class TrackTypeBean(val trackType: Int, val systemProperty: String = "")
