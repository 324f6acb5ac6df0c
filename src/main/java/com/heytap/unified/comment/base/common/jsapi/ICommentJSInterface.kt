/*
 * Declares comment actions that script code calls with JSON strings: comment change and click, and
 * adding, removing and reading thumb-up and reply records, where the two reads return their result
 * as a string.
 */
package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import com.heytap.unified.comment.base.common.viewmodel.IWebCommentViewModelWanter
import org.json.JSONException

interface ICommentJSInterface : IUnifiedJSInterface, IUnifiedPrivateBusKeyRegister, IWebCommentViewModelWanter {
    @Throws(JSONException::class)
    fun onCommentChange(json: String)
    @Throws(JSONException::class)
    fun onCommentClick(json: String)

    fun addThumbUpToDB(json: String)
    fun deleteThumbUpFromDB(json: String)
    fun addCommentReplyToDB(json: String)
    fun deleteCommentReplyFromDB(json: String)
    /**
     * Both reads may block and can be interrupted.
     */
    @Throws(InterruptedException::class)
    fun getThumbUpFromDB(json: String): String
    @Throws(InterruptedException::class)
    fun getAllCommentReplyFromDB(json: String): String
}
