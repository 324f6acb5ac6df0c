/*
 * Declares the comment blacklist endpoints for add, remove and check. Each takes a ready-built
 * okhttp RequestBody, so the caller picks the content type and encoding.
 * DefaultUnifiedCommentUserBlackListModel sends Gson-built JSON.
 */
package com.heytap.unified.comment.interaction.http

import com.heytap.unified.comment.android.response.AddUser2BlackListResponse
import com.heytap.unified.comment.android.response.CheckUserBlackListResponse
import com.heytap.unified.comment.android.response.RemoveUserFromBlackListResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each method returns a new Call per invocation. A Retrofit Call can be executed only once, so
 * every request needs a fresh call.
 */
interface UnifiedCommentAddUser2BlackListService {

    /**
     * 添加用户到黑名单
     */
    @POST("/v1/comment/blacklist/add")
    fun addToBlackList(
        @Body body: RequestBody
    ): Call<AddUser2BlackListResponse>

    /**
     * 从黑名单移除用户
     */
    @POST("/v1/comment/blacklist/remove")
    fun removeFromBlackList(
        @Body body: RequestBody
    ): Call<RemoveUserFromBlackListResponse>

    /**
     * 查询用户是否在黑名单的状态
     */
    @POST("/v1/comment/blacklist/check")
    fun checkBlackList(
        @Body body: RequestBody
    ): Call<CheckUserBlackListResponse>
}
