/*
 * Video fields with non-null defaults: empty strings, and zero for sizes and duration.
 */
package com.heytap.store.product_support.data

/**
 * 推荐卡片上展示的视频。
 */
class InformationVideoBean {
    var cover: String = ""
    var url: String = ""
    var blur_cover: String = ""
    var width: Int = 0
    var height: Int = 0
    var duration: Long = 0
}
