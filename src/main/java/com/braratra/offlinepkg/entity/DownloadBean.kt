package com.braratra.offlinepkg.entity

import androidx.annotation.Keep

/**
 * One package to download: its parameters and a note of which kind of download it is
 * ("download full res" or "download patch res").
 */
@Keep
class DownloadBean {
    var mParam: DownloadParam? = null
    var msg: String? = null
}
