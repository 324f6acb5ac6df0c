package com.example.sfxplayer.lru

/**
 * 预加载结果回调，在主线程回调
 */
interface AbsPreloadListener {
    /**
     * 预加载成功
     * @param path 下载到本地的文件路径
     */
    fun onSuccess(path: String)

    /**
     * 预加载失败
     * @param error 失败原因
     */
    fun onFailed(error: String?)
}
