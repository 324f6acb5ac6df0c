/*
 * Mutable holder filled from JSON; any field the response leaves out keeps its null or zero
 * default.
 */
package com.heytap.store.product_support.data

/**
 * 推荐流中的社区帖子（JSON）。
 */
class InformationFlowThread {
    var avatar: String? = null
    var content: String? = null
    var completeCover: String? = null
    var imageType: Int = 0
    var liveImageVideoPath: String? = null
    var type: Int = 0
    var tid: String? = null
    var title: String? = null
    var uid: String? = null
    var userName: String? = null
    var praiseStatus: Int = 0
    var praiseNum: Int = 0
    var link: String? = null
    /**
     * Nested videos use the Video type here, while the display bean holds InformationVideoBean
     * items.
     */
    var videos: List<Video>? = null
}
