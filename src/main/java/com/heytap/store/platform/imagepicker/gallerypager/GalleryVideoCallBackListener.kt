package com.heytap.store.platform.imagepicker.gallerypager

/**
 * Receives the play events of the video page of a gallery.
 */
interface GalleryVideoCallBackListener {
    fun callBack(videoCallBackEntity: VideoCallBackEntity?)
}
