/*
 * Forwards a custom-head callback to the TrackApi instance looked up by appId, so internal callers
 * need not hold that instance.
 */
package com.oplus.nearx.track.internal

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.IAutoCustomHeadCallback

object InternalTrackApi {

    fun setAutoCustomHeadCallback(appId: Long, autoCustomHeadCallback: IAutoCustomHeadCallback) {
        TrackApi.getInstance(appId).setAutoCustomHeadCallback(autoCustomHeadCallback)
    }
}
