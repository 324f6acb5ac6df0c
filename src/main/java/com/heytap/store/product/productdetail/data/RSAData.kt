package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class RSAData(
    val beginAt:Long?,//开始时间
    val code:String?,//密钥key
    val endAt:Long?,//结束时间
    val id:String?,
    val isLimitImei:Int?,
    val md5Str:String?,//md5验签
    val name:String?,//密钥name
    val remark:String?,//备注
    val seq:Int?,//序列号
    val status:Int?,//状态
    val type:String?,//密钥类型
    val updatedAt:Long?
)
