package com.heytap.store.business.reserve.entity

import androidx.annotation.Keep

/**
 * materialType is 1 for an image and 2 for text, and it may be null.
 */
@Keep
class ReserveMaterialEntity {
    //当前物料的预约状态 true-已预约， false-未预约
    var reserveStatus = false
    //物料ID
    var reserveMaterials: Long? = null
    //物料类型 1-图片 2-文案
    var materialType: Int? = null
}
