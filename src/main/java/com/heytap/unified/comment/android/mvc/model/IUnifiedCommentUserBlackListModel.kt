/*
 * Contract for a user blacklist, with suspend calls to add a user, check a user and remove one.
 * AddBlackListParam and RemoveBlackListParam both build maps carrying banUserId.
 * CheckBlackListParam carries targetUserId instead.
 */
package com.heytap.unified.comment.android.mvc.model

import com.heytap.unified.comment.android.response.AddUser2BlackListResponse
import com.heytap.unified.comment.android.response.CheckUserBlackListResponse
import com.heytap.unified.comment.android.response.RemoveUserFromBlackListResponse
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam

interface IUnifiedCommentUserBlackListModel {

    suspend fun addToBlackList(param: UnifiedRequestParam): AddUser2BlackListResponse

    suspend fun checkBlackList(param: UnifiedRequestParam): CheckUserBlackListResponse

    suspend fun removeFromBlackList(param: UnifiedRequestParam): RemoveUserFromBlackListResponse

}
