// Stand-in for the phone maker's olive (live photo) decoder SDK (com.oplus.gallery.olive_decoder.xmp; no registry
// serves it): MotionPhotoMeta, the motion-photo values read from a JPEG's XMP packet (see JpegXmpParser).
package com.oplus.gallery.olive_decoder.xmp

class MotionPhotoMeta {
    var version: Int = 0
    var owner: String? = null
    var motionPhoto: Int = 0
    var motionPhotoVersion: String = ""
    var enable: Boolean? = null
    var soundEnable: Boolean? = null
    var editorFlag: Int? = null
    var videoStart: Long? = null
    var videoEnd: Long? = null
    var presentationTimestampUs: Long = 0L
    var primaryPresentationTimestampUs: Long = -1L
    var hdrgmVersion: String? = null
    var oLivePhotoVersion: Int = 0
    var videoLength: Long = 0L

    /** The Container:Directory items, in file order (primary image first). */
    var containerItems: List<ContainerItem> = emptyList()

    /** One Container:Item: its MIME type, semantic (Primary, MotionPhoto ...), byte length and padding. */
    class ContainerItem {
        var mimeType: String = ""
        var semantic: String = ""
        var length: Int = 0
        var padding: Int = 0
    }
}
