/*
 * Callback base that receives a player status code and an optional Bundle.
 */
package com.heytap.store.platform.videoplayer.wrapper

import android.os.Bundle

abstract class VideoPlayerStatusListener {
    abstract fun onPlayerStatus(code: Int, bundle: Bundle?)
}
