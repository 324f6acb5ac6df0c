package com.heytap.store.platform.imageloader

import java.io.File
import java.util.concurrent.ExecutionException

/**
 * 当前磁盘的缓存
 */
interface FileCache {
    /**
     * 使用的磁盘空间
     */
    val size: Long

    /**
     * 缓存图片的个数
     */
    val count: Long

    /**
     * 当前的缓存的文件
     *
     * @param url 对应的url
     * @return 是否缓存
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun isCached(url: String?): Boolean

    /**
     * 获取缓存的文件
     *
     * @param url 对应的url
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getCacheFile(url: String?): File?

    /**
     * 移除当前的缓存
     * @param url 对应的url
     */
    fun remove(url: String?)

    /**
     * 清除缓存
     */
    fun clearCache()

    /**
     * 清除内存缓存
     */
    fun clearMemory()
}
