/*
 * Failure texts for an edit, with optional nested error details in errorDate.
 */
package com.heytap.store.business.comment.data.entity

class CommentEditFailData {

    var failTitle: String = ""

    var failMessage: String = ""

    var failTip: String = ""

    var errorDate: CommentEditErrorDate? = null
}
