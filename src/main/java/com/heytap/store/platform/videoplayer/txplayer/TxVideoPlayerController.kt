package com.heytap.store.platform.videoplayer.txplayer

/**
 * Log tag, visible only within this file.
 */
private val TAG = "ProductVideoControlCore"
