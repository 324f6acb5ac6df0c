/*
 * Circle record with identity, images, member count and join status, every field defaulted.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

/**
 * isSelected's backing field is JVM-transient, so serialization skips it.
 */
@Keep
data class CircleBean(
    val id : Long = 0,
    val name : String? = "",
    val avatar : String? = "",
    val backgroundImage : String? = "",
    val description : String? = "",
    val circleMembersCount : Long = 0,
    val createTime : String? = null ,
    @Transient
    val isSelected : Boolean = false ,// 是否选中
    val type : Int = 0,
    val joinStatus : Int = 0 ,// 加入状态
)
