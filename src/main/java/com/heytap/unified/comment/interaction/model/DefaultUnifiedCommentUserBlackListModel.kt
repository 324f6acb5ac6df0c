/*
 * Implements the blacklist model: add, check and remove. Each serializes
 * UnifiedRequestParam.getParams() to JSON with Gson and executes synchronously on the main-domain
 * service. Each request runs inside SessionExpiredProcessor.executeWithSessionRetry with the same
 * param. The block builds both the body and the Call itself, so every run of the block gets a
 * fresh single-use Call. A null result becomes a placeholder with code -1, an empty message and
 * false status values.
 */
package com.heytap.unified.comment.interaction.model

import com.google.gson.Gson
import com.heytap.unified.comment.android.config.CommentDomains
import com.heytap.unified.comment.android.mvc.model.IUnifiedCommentUserBlackListModel
import com.heytap.unified.comment.android.response.AddUser2BlackListResponse
import com.heytap.unified.comment.android.response.CheckUserBlackListResponse
import com.heytap.unified.comment.android.response.RemoveUserFromBlackListResponse
import com.heytap.unified.comment.interaction.http.UnifiedCommentAddUser2BlackListService
import com.heytap.unifiedcomment.webservice.IUnifiedService
import com.heytap.unifiedcomment.webservice.SessionExpiredProcessor
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam
import com.heytap.unifiedcomment.webservice.UnifiedScopedHttpRequestFactory
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType

class DefaultUnifiedCommentUserBlackListModel : IUnifiedCommentUserBlackListModel {

    /**
     * Built during construction, with the environment and default-env flag read once.
     */
    private val blackListService: UnifiedCommentAddUser2BlackListService =
        createService(
            CommentDomains.MainURL::class.java,
            UnifiedScopedHttpRequestFactory.getEnv(COMPONENT_NAME),
            UnifiedScopedHttpRequestFactory
                .isDefaultEnv(COMPONENT_NAME)
        )
            .createService(
                UnifiedCommentAddUser2BlackListService::class.java
            )

    /**
     * Only forwards to createScopedService, which binds a COMPONENT_NAME-scoped service to the
     * domain, environment and flag.
     */
    private fun <D : Any> createService(
        domainClass: Class<D>, env: Int,
        useDefault: Boolean
    ): IUnifiedService {
        return createScopedService(domainClass, env, useDefault);
    }

    private fun <D : Any> createScopedService(
        domainClass: Class<D>, env: Int,
        useDefault: Boolean
    ): IUnifiedService {
        return UnifiedScopedHttpRequestFactory
            .createService(COMPONENT_NAME)
            .configureRequest(domainClass, env, useDefault);
    }

    override suspend fun addToBlackList(param: UnifiedRequestParam): AddUser2BlackListResponse {
        // The block yields null when the response body is null, for example on a non-2xx status.
        // If the wrapper returns null, the elvis supplies code -1 and false.
        return SessionExpiredProcessor.executeWithSessionRetry(param) {
            // A new Gson instance serializes the params map as a JSON object on every run.
            val body = RequestBody.create(
                "application/json".toMediaType(), Gson().toJson(param.getParams())
            )
            blackListService.addToBlackList(body).execute().body()
        } ?: AddUser2BlackListResponse(-1, "", false)
    }


    /**
     * The fallback's BlacklistPair has both flags set to false.
     */
    override suspend fun checkBlackList(param: UnifiedRequestParam): CheckUserBlackListResponse {
        return SessionExpiredProcessor.executeWithSessionRetry(param) {
            val body = RequestBody.create(
                "application/json".toMediaType(), Gson().toJson(param.getParams())
            )
            // Retrofit returns null here for a non-2xx status, which leads to the two-flag
            // fallback below.
            blackListService.checkBlackList(body).execute().body()
        } ?: CheckUserBlackListResponse(
            -1, "", CheckUserBlackListResponse.BlacklistPair(false, false)
        )
    }

    /**
     * Same flow as addToBlackList but on the remove endpoint. The fallback is code -1 and false.
     */
    override suspend fun removeFromBlackList(param: UnifiedRequestParam): RemoveUserFromBlackListResponse {
        // 创建 MediaType
        return SessionExpiredProcessor.executeWithSessionRetry(param) {
            val body = RequestBody.create(
                "application/json".toMediaType(),
                Gson().toJson(param.getParams())
            )
            blackListService.removeFromBlackList(body).execute().body()
        } ?: RemoveUserFromBlackListResponse(-1, "", false)
    }

    companion object {
        /**
         * Same component key as the other models, so this model is scoped to the same environment
         * setting.
         */
        const val COMPONENT_NAME: String = "comment"
    }

}
