package com.heytap.store.business.livevideo.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 *礼物显示区域
 */
@Parcelize
@Keep
data class LiveGiftInfoShow(
    /**
     * 展开前-前缀文案
     */
    var liveGiftShowPrefix:String?,
        /**
     *  展开前标题
     */
    var liveGiftShowExpandThePreviousHeading:String?,
    /**
     * 展开前-后缀文案
     */
    var liveGiftShowExpandThePreviousCopy:String?,
    /**
     *  展开后标题
     */
    var liveGiftShowExpandTheTitle:String?,
    /**
     *展开后-文案
     */
    var liveGiftShowExpandThePostCopy:String?,

    var liveGiftInfos:List<LiveGiftInfo?>?
):Parcelable
