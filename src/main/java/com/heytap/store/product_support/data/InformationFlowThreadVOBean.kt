/*
 * Display-side form of a post: strings default to empty rather than null, so readers need no null
 * checks; only videos may be null.
 */
package com.heytap.store.product_support.data

/**
 * 推荐卡片上展示的社区帖子。
 */
class InformationFlowThreadVOBean {
    var avatar: String = ""
    var content: String = ""
    /**
     * Called cover here, while the JSON holder has completeCover.
     */
    var cover: String = ""
    var imageType: Int = 0
    var liveImageVideoPath: String = ""
    var type: Int = 0
    var tid: String = ""
    var title: String = ""
    var uid: String = ""
    var userName: String = ""
    var praiseStatus: Int = 0
    var praiseNum: Int = 0
    var link: String = ""
    var videos: List<InformationVideoBean>? = null
}
