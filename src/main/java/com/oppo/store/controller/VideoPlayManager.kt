/*
 * Singleton that holds one weakly referenced playback controller and a string-keyed cache of
 * TXVodPlayer instances. The controller and the cache are managed separately: setController and
 * clearController handle the first, and addPlayer, getPlayer and clearPlayers handle the second.
 */
package com.oppo.store.controller

import com.tencent.rtmp.TXVodPlayer
import java.lang.ref.WeakReference

/**
 * @Description : 视频控制管理器，activity和采用唯一实例影响fragment中各个视频的播放，管理当前播放视频
 **/
object VideoPlayManager {
    /**
     * A weak reference, so this object does not keep the controller alive.
     */
    var controllerRef: WeakReference<ILivePlayerController>? = null
    var playerMap: MutableMap<String, TXVodPlayer> = mutableMapOf()

    fun setController(controller: ILivePlayerController) {
        this.controllerRef = WeakReference(controller)
    }

    /**
     * 清除缓存的相关对象
     */
    fun clearController() {
        // Empties the reference, but controllerRef itself stays non-null.
        controllerRef?.clear()
    }

    /**
     * 添加一个视频播放器
     * @param key
     * @param txVodPlayer
     */
    fun addPlayer(key: String, txVodPlayer: TXVodPlayer) {
        // The first player registered for a key wins, and later adds with the same key are
        // ignored.
        if (!playerMap.containsKey(key)) {
            playerMap[key] = txVodPlayer
        }
    }

    /**
     * 获取缓存的视频播放器
     * @param key
     */
    fun getPlayer(key: String): TXVodPlayer? {
        // Returns null for an unknown key.
        return if (playerMap.containsKey(key)) playerMap[key] else null
    }

    /**
     * 清除缓存的视频播放器
     */
    fun clearPlayers() {
        // Only removes the map entries.
        playerMap.clear()
    }

}
