package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

/**
 * rsa密钥下发接口
 */

@Keep
data class RSA(
    /**
     * 返回码
     */
    val code:Int,
    /**
     * 响应参数	data
     */
    val data:List<RSAData>?
)
