/*
 * Keeps one player per index in a process-wide singleton. playVideo creates and preloads a player
 * only for an index that has none. getVideo returns the stored player or creates and stores a new
 * one. pauseAll pauses only the players that are playing, and releaseAll destroys every player and
 * empties the map.
 */
package com.heytap.store.business.component.video

import android.text.TextUtils

class VideoPlayManager private constructor() {
    private var videoPlayers: HashMap<Int, IVideo> = HashMap()

    fun getVideo(index: Int): IVideo {
        var video = videoPlayers.get(index)
         if(video == null){
             video = TencentPlayer()
         }
        videoPlayers.put(index,video)
        return video
    }

    fun releaseAll() {
        for ((_, player) in videoPlayers) {
            player.onDestroy()
        }
        videoPlayers.clear()
    }

    fun pauseAll() {
        for ((_, player) in videoPlayers) {
            if (player.isPlaying()) {
                player.onPause()
            }
        }
    }

    fun playVideo(index: Int, videoUrl: String) {
        // 这里不播放结束多点时候的播放器，用于提前加载，使用户体验更好
        if (videoPlayers.get(index) == null && !TextUtils.isEmpty(videoUrl)) {
            val player: IVideo = TencentPlayer()
            videoPlayers.put(index, player)
            player.startPlay(videoUrl)
        }
    }

    companion object {
        private var mInstance: VideoPlayManager? = null

        fun getInstance(): VideoPlayManager {
            // The instance is created on the first call and reused after that.
            return getOrCreateInstance()!!
        }

        private fun getOrCreateInstance(): VideoPlayManager? {
            if (mInstance == null) {
                mInstance = VideoPlayManager()
            }
            return mInstance
        }
    }
}
