/*
 * Keeps one process-wide map from string keys to LiveData, each entry created on first request, so
 * separate components can post and observe by key. All map access is synchronized on the single
 * instance, which the holder object builds on first use.
 */
package com.platform.account.webview.util

import androidx.lifecycle.MutableLiveData
import java.util.HashMap

/**
 * 表示数据的持有类，该数据具有通知功能
 */
class LiveEventBus private constructor() {

    private val liveDataMap: MutableMap<String, MutableLiveData<Any?>> = HashMap()

    @Synchronized
    fun removeLiveData(key: String?): MutableLiveData<*>? {
        // Returns the removed entry or null. A later getLiveData creates a fresh entry, so
        // observers of the old one receive no further values.
        return liveDataMap.remove(key)
    }

    /**
     * 获取liveData
     * @param key key
     * @return liveData
     */
    @Synchronized
    fun getLiveData(key: String): MutableLiveData<Any?>? {
        return getOrCreateLiveData(key, Any::class.java)
    }

    /**
     * 获取或者新建liveData
     * @param key key
     * @param clazz 类型
     * @param <T>  泛型
     * @return liveData
     */
    @Synchronized
    fun <T> getOrCreateLiveData(key: String, clazz: Class<T>?): MutableLiveData<T?> {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap[key] = BusMutableLiveData<Any?>()
        }
        // This cast is unchecked: every caller gets the same stored object whatever T it asks for.
        return liveDataMap[key] as MutableLiveData<T?>
    }

    private object SingletonHolder {
        private val instance = LiveEventBus()
        fun getInstance(): LiveEventBus {
            return instance
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): LiveEventBus {
            return SingletonHolder.getInstance()
        }
    }
}
