package com.heytap.store.platform.share

/**
 * Result of a share through an [IShare] proxy.
 */
interface IShareListener {
    /** @param resultCode 0 shared, -1 failed, -2 cancelled */
    fun onShareResult(platform: SharePlatform?, resultCode: Int)
}
