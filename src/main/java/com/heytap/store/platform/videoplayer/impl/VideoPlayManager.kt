/*
 * Process-wide registry that keys TXVodPlayer instances and VideoControlBean state by string, and
 * holds a single ILivePlayerController only weakly. Players keep their first registration, while
 * control beans are overwritten on each put. Both maps are LinkedHashMaps, so iteration follows
 * insertion order.
 */
package com.heytap.store.platform.videoplayer.impl

import com.heytap.store.platform.videoplayer.base.ILivePlayerController
import com.heytap.store.platform.videoplayer.bean.VideoControlBean
import com.tencent.rtmp.TXVodPlayer
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

object VideoPlayManager {

    var playerMap: MutableMap<String, TXVodPlayer> = LinkedHashMap()

    var controlMap: MutableMap<String, VideoControlBean> = LinkedHashMap()
    /**
     * Held weakly so the controller can be garbage-collected, which means callers must check get()
     * for null.
     */
    private var controllerRef: WeakReference<ILivePlayerController>? = null

    fun putControlBean(key: String?, bean: VideoControlBean?) {
        if (key == null) {
            return
        }
        if (bean == null) {
            return
        }
        controlMap[key] = bean
    }


    fun putPlayer(key: String, txVodPlayer: TXVodPlayer) {
        // A second putPlayer for an existing key is ignored, so the first player for a key stays
        // registered.
        if (!playerMap.containsKey(key)) {
            playerMap[key] = txVodPlayer
        }
    }

    fun getControlBean(key: String?): VideoControlBean? {
        if (key == null) {
            return null
        }
        return controlMap[key]
    }

    fun getPlayer(key: String): TXVodPlayer? {
        return if (playerMap.containsKey(key)) {
            playerMap[key]
        } else {
            null
        }
    }

    fun clearPlayers() {
        playerMap.clear()
    }



    fun setController(controller: ILivePlayerController) {
        controllerRef = WeakReference(controller)
    }

    fun getController(): WeakReference<ILivePlayerController>? {
        return controllerRef
    }

    fun setControllerRef(ref: WeakReference<ILivePlayerController>?) {
        controllerRef = ref
    }

    /**
     * Clears only the referent, so getController still returns a WeakReference, but its get()
     * yields null.
     */
    fun clearController() {
        controllerRef?.clear()
    }
}
