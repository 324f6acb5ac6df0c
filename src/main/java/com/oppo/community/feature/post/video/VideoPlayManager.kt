/*
 * Process-wide cache that maps video URLs to IVideo players. A player preloaded for a URL is
 * reused when that URL is played, and all cached players can be paused or destroyed together.
 */
package com.oppo.community.feature.post.video

import android.text.TextUtils

class VideoPlayManager private constructor() {

    private var players: HashMap<String, IVideo> = HashMap()

    companion object {

        private var instance: VideoPlayManager? = null

        private fun ensureInstance(): VideoPlayManager? {
            if (instance == null) {
                instance = VideoPlayManager()
            }
            return instance
        }

        fun getInstance(): VideoPlayManager {
            ensureInstance()
            return instance!!
        }
    }

    /**
     * 获取指定视频对应的播放器
     */
    fun getPlayer(videoUrl: String?): IVideo {
        // A null URL gets a new player that is not cached, so destroyAll and pauseAll never reach
        // it.
        if (videoUrl == null) return TencentPlayer()
        var player = players[videoUrl]
        if (player == null) {
            player = TencentPlayer()
        }
        players[videoUrl] = player
        return player
    }

    /**
     * 一次性销毁缓存的视频播放器
     */
    fun destroyAll() {
        // Each player is destroyed before the map is cleared; getPlayer creates new players
        // afterwards.
        for ((key, value) in players) {
            value.onDestroy()
        }
        players.clear()
    }

    /**
     * 暂停当前正在播放的视频
     */
    fun pauseAll() {
        for ((key, value) in players) {
            if (value.isPlaying()) {
                value.onPause()
            }
        }
    }

    /**
     * 预下载视频
     */
    fun preload(videoUrl: String?) {
        if (videoUrl == null) return
        // Only uncached, non-empty URLs are preloaded; repeated calls for the same URL do nothing.
        if (players[videoUrl] == null && !TextUtils.isEmpty(videoUrl)) {
            val player = TencentPlayer()
            players[videoUrl] = player
            //开始预下载视频
            player.startPlay(videoUrl)
        }
    }

}
