package com.oplus.nearx.track.internal.common.content

/**
 * Build facts of the host app that the track SDK reports with H5 app info: the device id the host
 * read (empty when it has none).
 */
class ApkBuildInfo(val imei: String = "")
