/*
 * Implements PostEditRepository, holding an UploadService supplied through the property delegate
 * that createCachedService returns.
 */
package com.oppo.community.feature.post.upload.edit

import com.oppo.community.core.common.network.createCachedService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.feature.post.upload.api.UploadService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PostEditRepositoryImpl : PostEditRepository {
    private val uploadService: UploadService by createCachedService(UploadService::class.java)



    /**
     * The flow builder is cold: its block runs only when collected, and again on each collection.
     */
    override fun send(postInfo: SendPostInfo): Flow<BaseResponse<Int>> = flow {
        // Completes without emitting anything
    }

}
