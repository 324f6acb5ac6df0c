package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

/**
 * 请求云控的信息：appId，productId，configCode
 */
internal class CloudProductInfo(val appId: Long, val productId: String, val configCode: String)
