/*
 * Keeps TXVodPlayer instances for the whole process, keyed by string, and holds at most one
 * controller weakly so that a registered controller can still be garbage collected.
 * clearController empties the current reference but leaves it in place, so getControllerRef can
 * then return a non-null reference whose get() yields null.
 */
package com.heytap.store.platform.videoplayer

import com.tencent.rtmp.TXVodPlayer

import java.lang.ref.WeakReference

object VideoPlayManager {
    var players = mutableMapOf<String, TXVodPlayer>()

    private var controllerRef: WeakReference<ILivePlayerController>? = null

    fun clearController() {
        controllerRef?.clear()
    }

    fun setController(controller: ILivePlayerController) {
        controllerRef = WeakReference(controller)
    }

    fun getControllerRef(): WeakReference<ILivePlayerController>? {
        return controllerRef
    }

    fun setControllerRef(controller: WeakReference<ILivePlayerController>?) {
        controllerRef = controller
    }

    fun addPlayer(
        key: String,
        txVodPlayer: TXVodPlayer
    ) {
        // The first player stored under a key wins, and later adds with the same key are ignored.
        if (!players.containsKey(key)) {
            players[key] = txVodPlayer
        }
    }

    fun getPlayer(key: String): TXVodPlayer? {
        return if (players.containsKey(key)) {
            players[key]
        } else {
            null
        }
    }

    fun clearPlayers() {
        players.clear()
    }
}
