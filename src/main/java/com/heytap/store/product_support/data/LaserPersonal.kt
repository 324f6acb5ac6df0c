package com.heytap.store.product_support.data

/**
 * 商详页的免费个性化镌刻活动。
 */
class LaserPersonal {
    var activityId: String? = null
    var activityTitle: String? = null
    var activityDesc: String? = null
    var icon: String? = null
    var detailBtnName: String? = null
    var redirectUrl: String? = null
    /** Text of the engraving button in the select-product dialog. */
    var alertBtnName: String? = null
    /** Type of the engraving order button; none: the select-product dialog shows no engraving. */
    var eventType: String? = null
    var stock: Long? = null
}
