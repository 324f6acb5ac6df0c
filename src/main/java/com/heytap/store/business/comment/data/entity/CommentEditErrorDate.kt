/*
 * Error details for a failed edit; errorCode starts null, the text fields empty.
 */
package com.heytap.store.business.comment.data.entity

class CommentEditErrorDate {

    var errorCode: String? = null

    var errorTitle: String? = ""

    var errorDesc: String? = ""

    var errorTip: String? = ""

}
