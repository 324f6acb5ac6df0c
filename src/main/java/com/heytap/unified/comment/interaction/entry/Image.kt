package com.heytap.unified.comment.interaction.entry

import android.net.Uri

/** One device picture offered by the picture picker; isGif marks an animated GIF. */
class Image(
    var uri: Uri,
    var isGif: Boolean = false
)
