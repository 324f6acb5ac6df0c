package com.heytap.store.content.video

/**
 * Keeps one player per list position of the video pager, so a video preloaded for a position is
 * the one that position plays. pause() pauses every player; release() destroys them all.
 */
class VideoPlayManager private constructor() {

    private val players = LinkedHashMap<Int, IVideo>()

    companion object {
        private val sInstance by lazy { VideoPlayManager() }

        @JvmStatic
        fun getInstance(): VideoPlayManager = sInstance
    }

    @Synchronized
    fun getPlayer(position: Int): IVideo {
        return players.getOrPut(position) { TencentPlayer() }
    }

    /** Loads [url] into the position's player without starting it. An empty url is skipped. */
    @Synchronized
    fun preload(position: Int, url: String) {
        if (url.isEmpty()) return
        val player = getPlayer(position)
        if (!player.isFirstFrameShown() && !player.isPlaying()) {
            player.startPlay(url)
        }
    }

    @Synchronized
    fun pause() {
        players.values.forEach { it.onPause() }
    }

    @Synchronized
    fun release() {
        players.values.forEach {
            it.clearListeners()
            it.onDestroy()
        }
        players.clear()
    }
}
