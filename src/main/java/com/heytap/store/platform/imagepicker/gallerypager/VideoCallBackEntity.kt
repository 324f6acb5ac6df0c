package com.heytap.store.platform.imagepicker.gallerypager

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only constructor properties to the parcel; Keep stops the shrinker removing or
 * renaming this class.
 */
@Keep
@Parcelize
data class VideoCallBackEntity(
    var duration: Float?,
    var playableDuration: Float?,
    var videoPosition: Int?,
    var state: Int?,
    var bundle: Bundle?,
    var bufferDuration: Float?,
    var showProgress: Boolean = false,
    var element: Pair<Float, Float>? = null,
    /** True on the last callback, sent when the video view is destroyed. */
    var destroy: Boolean = false
) : Parcelable
