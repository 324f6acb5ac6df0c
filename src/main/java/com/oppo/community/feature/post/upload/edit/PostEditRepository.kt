/*
 * Abstracts sending a SendPostInfo, exposing the outcome as a Flow of BaseResponse with an Int
 * payload.
 */
package com.oppo.community.feature.post.upload.edit

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.post.SendPostInfo
import kotlinx.coroutines.flow.Flow

interface PostEditRepository {

    fun send(postInfo: SendPostInfo): Flow<BaseResponse<Int>>
}
