/*
 * Holds paging navigation values, where each field defaults to -1 or an empty string to mean not
 * set.
 */
package com.heytap.store.business.component.action

import androidx.annotation.Keep

@Keep
data class PagingNavigationActionData(
    var type:Int=-1,//视频的弹起方向
    var detailId:Long=-1,//改变的实体id,游戏资讯则是评测
    var innerPosition:Int=-1,//内层recyclerview的position
    var string:String="",//资讯的nodeId
    var pos:Int=-1//如果没有弹跳方向则代表外层recyclerView的position
)
