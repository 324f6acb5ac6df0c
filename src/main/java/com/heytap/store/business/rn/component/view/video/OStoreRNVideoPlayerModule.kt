/*
 * Gives JS imperative pause, play, stop and setRnNeedResetSize calls on a player view, finding its
 * controller by React tag through OStoreRNVideoPlayer's companion lookup. Each method is declared
 * blocking synchronous, but it only hands the work to the UI thread, so it may return before the
 * player acts. A tag that is unknown, or whose controller has been collected, does nothing.
 */
package com.heytap.store.business.rn.component.view.video

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.heytap.store.platform.videoplayer.VideoPlayerController

class OStoreRNVideoPlayerModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * JS reaches this module under this name, which differs from the view manager's name.
     */
    override fun getName() = "OStoreRNVideoPlayerManager"


    @ReactMethod(isBlockingSynchronousMethod = true)
    fun pause(tag: Int) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise queues
        // it.
        UiThreadUtil.runOnUiThread {
            val control: VideoPlayerController? = OStoreRNVideoPlayer.getControllerByTag(tag)
            control?.pause()
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun play(tag: Int) {

        UiThreadUtil.runOnUiThread {
            val control: VideoPlayerController? = OStoreRNVideoPlayer.getControllerByTag(tag)
            control?.play()
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun setRnNeedResetSize(tag: Int) {

        UiThreadUtil.runOnUiThread {
            val control: VideoPlayerController? = OStoreRNVideoPlayer.getControllerByTag(tag)
            // This call only makes the controller's loading indicator visible.
            control?.setLoadingVisible(true)
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun stop(tag: Int) {

        UiThreadUtil.runOnUiThread {
            val control: VideoPlayerController? = OStoreRNVideoPlayer.getControllerByTag(tag)
            control?.stopPlay()
        }
    }
}
