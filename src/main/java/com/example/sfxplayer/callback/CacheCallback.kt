package com.example.sfxplayer.callback

/**
 * 缓存回调
 *
 */
interface CacheCallback {
    /**
     * 缓存成功
     *
     */
    fun onCacheReady()

    /**
     * 缓存失败
     */
    fun onCacheError()
}
