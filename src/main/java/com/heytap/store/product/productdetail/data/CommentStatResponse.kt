/*
 * Wraps comment statistics with a result code and message; data stays null unless supplied.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class CommentStatResponse(
     var code:Int = 0,
     var msg:String = "",
     var data: CommentStatDTO? = null
)
