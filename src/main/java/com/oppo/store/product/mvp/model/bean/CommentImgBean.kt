/*
 * Holds a comment's image list and which image was clicked, starting at index 0.
 */
package com.oppo.store.product.mvp.model.bean

class CommentImgBean {

    var currentClickPosition = 0
    /***** 评论图文 */
    var imageList: List<String>? = null
}
