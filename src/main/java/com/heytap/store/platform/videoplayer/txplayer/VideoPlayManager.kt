/*
 * Process-wide registry that holds players and control beans keyed by string. It also weakly holds
 * a live-player controller, which TxVideoPlayerController pauses when its own playback starts and
 * resumes when it stops.
 */
package com.heytap.store.platform.videoplayer.txplayer

import com.heytap.store.platform.videoplayer.base.ILivePlayerController
import com.heytap.store.platform.videoplayer.bean.VideoControlBean
import com.tencent.rtmp.TXVodPlayer
import java.lang.ref.WeakReference

object VideoPlayManager {
    var vodPlayers = mutableMapOf<String, TXVodPlayer?>()

    var controlBeans = mutableMapOf<String, VideoControlBean?>()

    var controllerRef :WeakReference<ILivePlayerController>? = null

    fun putControlBean(path: String?, controlBean: VideoControlBean?) {
        if (path == null) return
        // Null paths and beans are skipped, so a stored bean is never replaced by null.
        if (controlBean == null) return
        controlBeans[path] = controlBean
    }

    /**
     * The first player stored under a key wins; later puts for that key are ignored.
     */
    fun putVodPlayer(key: String, txVodPlayer: TXVodPlayer) {
        if (!vodPlayers.containsKey(key)) {
            vodPlayers[key] = txVodPlayer
        }
    }

    fun getControlBean(path: String?): VideoControlBean? {
        if (path != null) {
            return controlBeans[path]
        }
        return null
    }

    fun getVodPlayer(key: String): TXVodPlayer? {
        return if (vodPlayers.containsKey(key)) vodPlayers[key] else null
    }

    fun clearVodPlayers() {
        vodPlayers.clear()
    }

    fun setController(controller: ILivePlayerController) {
        this.controllerRef = WeakReference(controller)
    }

    /**
     * Clears the referent but keeps the WeakReference, so controllerRef?.get() returns null
     * afterwards.
     */
    fun releaseController() {
        this.controllerRef?.clear()
    }

}
