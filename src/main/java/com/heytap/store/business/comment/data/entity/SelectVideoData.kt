package com.heytap.store.business.comment.data.entity

import android.net.Uri
import androidx.annotation.Keep

/**
 * @title: 选取的视频的数据结构
 */
@Keep
data class SelectVideoData(
    var path: Uri? = null,
    var realPath: Uri? = null,
    var duration: Long = 0L,
)
