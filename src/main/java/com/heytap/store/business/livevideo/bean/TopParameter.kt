package com.heytap.store.business.livevideo.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 成为顶部直播需要的参数
 */
@Keep
@Parcelize
data class TopParameter(
    /**
     * 是否是置顶直播
     */
    var isTop: Boolean?,

    /**
     * 置顶直播文案
     */
    var topCopyWriting: String?,

    /**
     * 置顶直播文案颜色
     */
    var topCopyWritingColor: String?,

    /**
     * 置顶直播背景颜色
     */
    var topBackGroundColor: String?
) : Parcelable
