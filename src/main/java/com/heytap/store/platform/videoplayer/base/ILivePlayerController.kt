package com.heytap.store.platform.videoplayer.base

/**
 * The live player controller interface, reached under the base package where its callers import
 * it; the interface itself is com.heytap.store.platform.videoplayer.ILivePlayerController.
 */
typealias ILivePlayerController = com.heytap.store.platform.videoplayer.ILivePlayerController
