/*
 * Groups one SPU's comments with their tag statistics; every field is null until assigned.
 */
package com.oppo.store.product.mvp.model.bean

import com.oppo.store.entity.AccurateGoodsComments
import com.oppo.store.entity.CommentStatDTO

/**
 * description：评论包含附图
 */
class CommentsBean {


    var spuId: String? = null
    /*** 商品评论  */
    var comments: AccurateGoodsComments? = null
    /*** 评价Tag  */
    var commentsTag: CommentStatDTO? = null

}
