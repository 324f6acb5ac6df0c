/*
 * Holds one log tag constant that is private to this file.
 */
package com.heytap.store.platform.videoplayer

private const val LOG_TAG = "ProductVideoControlCore"
