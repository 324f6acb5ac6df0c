/*
 * Bundles a product's detail form with its comment data, comment tags and display state, and
 * defines its own equality instead of data-class equality. Two entities are equal when their
 * detail forms compare equal and their isEmpty and visibleSkuId match.
 */
package com.oppo.store.bean

import com.oppo.store.entity.AccurateGoodsComments
import com.oppo.store.entity.CommentStatDTO
import com.oppo.store.protobuf.productdetail.GoodsDetailForm

class ProductEntity(
        var goodsDetailForm: GoodsDetailForm?,
        var comment: AccurateGoodsComments?,//评论信息
        var commentsTag: CommentStatDTO?,//评论标签
        var isEmpty: Boolean = false, var visibleSkuId: Long = -1,
        var is_redirect: String = ""
) {
    var errorMessage: String = ""

    // 不走系统判断，而走自定义判断
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ProductEntity) {
            return false
        }
        // The ignoreServerTimeCompare flag is turned on only for this comparison and reset right
        // after, so the form's normal equality applies everywhere else.
        goodsDetailForm?.ignoreServerTimeCompare = true
        // A null form on this side always gives false, even when the other form is null too.
        val equals1 = goodsDetailForm?.equals(other.goodsDetailForm) ?: false
        val judgeEnough: Boolean = isEmpty == other.isEmpty && visibleSkuId == other.visibleSkuId
        val isFinalEqual = equals1 && judgeEnough
        goodsDetailForm?.ignoreServerTimeCompare = false
        return isFinalEqual
    }

    // 不走系统判断，而走自定义判断，注意不要使用 data 数据类
    override fun hashCode(): Int {
        // Uses only the form's hash when a form exists; otherwise, e.g. visibleSkuId -1 and
        // isEmpty false, the hash is (-1L).hashCode() + false.hashCode().
        return goodsDetailForm?.hashCode() ?: (0 + visibleSkuId.hashCode() + isEmpty.hashCode())
    }

}
