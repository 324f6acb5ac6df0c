package com.oppo.community.core.service.data.preview

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 预览使用
 */
@Keep
data class ImagePreviewBean @JvmOverloads constructor(
        var url: String = "",

        var widght: Int = 0,
        var height: Int = 0,
        var isGif: Boolean = false,
        var isLong: Boolean = false,
        var isLive : Boolean = false,
        var videoSource : String  = ""
) : Serializable
