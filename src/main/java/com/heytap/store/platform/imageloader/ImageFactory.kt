/*
 * Process-wide holder of the active ImageLoaderConfig, which LoadStep reads for the engine, URL
 * converter and default image; setConfig also passes the config's disk cache settings to its
 * engine.
 */
package com.heytap.store.platform.imageloader

object ImageFactory {
    var config:ImageLoaderConfig?
        private set
    private var fileCache: FileCache? = null
    fun getFileCache(): FileCache? {
        if (fileCache == null) {
            fileCache = config?.imageEngine
        }
        return fileCache
    }
    fun setConfig(config: ImageLoaderConfig?) {
        ImageFactory.config = config
        config?.imageEngine?.setDiskCacheConfig( config?.diskCacheConfig)
    }


    @Suppress("unused")
    fun setConfigRaw(config: ImageLoaderConfig?) {
        this.config = config
    }
    init {
        config = null
    }
}
