/*
 * Groups an AccurateGoodsComments value with a CommentStatDTO tags value; either one may be null.
 */
package com.heytap.store.product.productdetail.data.bean

import com.heytap.store.product.productdetail.data.AccurateGoodsComments
import com.heytap.store.product.productdetail.data.CommentStatDTO

data class EvaluationBean(var comment: AccurateGoodsComments?, var tags: CommentStatDTO?)
