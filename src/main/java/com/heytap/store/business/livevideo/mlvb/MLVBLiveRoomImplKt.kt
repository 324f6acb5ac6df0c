/*
 * Declares a file-private tag string, visible only within this file.
 */
package com.heytap.store.business.livevideo.mlvb

private val TAG = "MLVBLiveRoomImpl"
