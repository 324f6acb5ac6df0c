package com.heytap.store.business.reserve.entity

import androidx.annotation.Keep

/**
 * activityStatus stays 0 when it is not filled in, which matches none of the statuses 1 to 3.
 * reserveCount and nowTime may be null.
 */
@Keep
class ReserveInfoEntity {
    //活动预约人数
    var reserveCount: Long? = null
    //当前登录账号预约状态   （ true/false）
    var reserveStatus: Boolean = false
    //当前活动状态  1-活动未开始 ，2-活动预约中 3-活动已结束
    var activityStatus: Int = 0
    //服务器当前时间戳
    var nowTime: Long? = null
    //预约组件物料集合
    var reserveMaterial: List<ReserveMaterialEntity>? = null
}
