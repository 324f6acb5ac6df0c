/*
 * Comment list response: base code and desc, plus a DataBean with ordinary, hot and top comment
 * arrays, any of which may be null, and totals.
 */
package com.heytap.unified.comment.android.response

import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unifiedcomment.webservice.BaseResponse

class CommentListResponse(
        var data: DataBean,
        code: Int,
        desc: String,
        var total: Int
) : BaseResponse(code, desc) {

    /**
     * Prints only code and desc, leaving out data and total.
     */
    override fun toString(): String {
        return "CommentListResponse(code=$code, desc=$desc)"
    }

    class DataBean(
            /*普通评论列表 */
            var comments: Array<CommentBean>?,
            /*热评列表 */
            var hotComments: Array<CommentBean>?,
            /*置顶评论列表 */
            var topComments: Array<CommentBean>?,
            var total: Int,
            var commentTotal: Int
    )
}
