/*
 * Bundles the engine, disk cache settings, default image (-1 by default) and an optional URL
 * converter; changing diskCacheConfig here reaches the engine only through ImageFactory.setConfig.
 */
package com.heytap.store.platform.imageloader

open class ImageLoaderConfig(
    diskCacheConfig: DiskCacheConfig?,
    imageEngine: ImageEngine,
    defaultImg: Int = -1,
    convert: ImageLoaderConvert? = null
) {

    var diskCacheConfig=diskCacheConfig
        private set
    var defaultImg = defaultImg

    var convert: ImageLoaderConvert? = convert
   var imageEngine:ImageEngine= imageEngine

    fun setDiskCacheConfig(diskCacheConfig: DiskCacheConfig?) {
        this.diskCacheConfig = diskCacheConfig
    }
}
