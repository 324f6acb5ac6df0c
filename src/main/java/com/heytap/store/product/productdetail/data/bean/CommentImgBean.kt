/*
 * Pairs a list of image URLs and a comment with an integer index that defaults to 0.
 */
package com.heytap.store.product.productdetail.data.bean

import com.heytap.store.product.productdetail.data.CommentDTO

class CommentImgBean {
    var index = 0
    var imageUrls: List<String>? = null
    var comment: CommentDTO? = null
}
