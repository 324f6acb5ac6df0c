/*
 * Describes an announcement dialog: its picture or video, link, display window and screen style,
 * plus mutable state set after construction such as local download paths and preview and link-age
 * flags. Derived properties read screenStyle and materialType to pick the layout: full screen when
 * screenStyle is 2, and video style when materialType is 2 or an enabled special-effects type 3.
 */
package com.oppo.store.bean

import java.io.File

data class AnnounceDialogBean(
    val id: Long?,
    val pic: String?,
    val link: String?,
    val seq: Int?,
    val beginAt: Long?,
    val endAt: Long?,
    val title: String?,
    val video: String?,
    val screenStyle: Int,
    val materialType: Int,
    val isLogin: Boolean,
    val appointGoodsInfo: FloatDialogReservation?,
    var isCloseAuto: Boolean? = false,
    /**
     * 是否显示带上linkAge的气泡
     */
    val bubbleLinkAge: Int? = 0,
    /**
     * 点击气泡跳转的linkAge
     */
    var linkAgeUrl: String? = "",
    /**
     * 是否是透明的视频和图片
     */
    var transparent: String = ""
) {
    /**
     * 是否可以跳转 link 且带上linkAge
     */
    var isHomePageCanLinkAge = false

    /**
     * 图片下载完成
     */
    var imageDownloadComplete: Boolean = false

    /**
     * 本地视频地址，空则没下载
     */
    var localVideo: String? = null

    /**
     * 是否是预览视频和图片
     */
    var isPreview = false

    /**
     * 本地图片地址
     */
    var localImgFile: File? = null

    /** 弹窗显示时长 */
    var closeTime: Long = if (localVideo.isNullOrEmpty()) 5000L else 3000L

    /**
     * 是否视频样式（普通视频或特效视频）
     */
    val isVideoStyle: Boolean
        get() = isSfxVideo || isNormalVideo()

    /**
     * materialType 2 counts as an ordinary video, while type 3 is handled by isSfxVideo.
     */
    private fun isNormalVideo(): Boolean = materialType == 2

    /**
     * 是否全屏弹窗
     */
    val isFullScreen: Boolean
        get() = screenStyle == 2

    /**
     * Setting this true makes materialType 3 count as neither a special-effects video nor video
     * style.
     */
    var isDisableSfxVideo: Boolean = false

    /**
     * 是否为特效视频
     */
    val isSfxVideo: Boolean
        get() = materialType == 3 && !isDisableSfxVideo
}
