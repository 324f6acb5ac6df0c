package com.oppo.community.feature.post.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailResponseVo

/** 加载详情主体内容。 */
internal suspend fun loadPostDetailContent(
    repository: PostDetailRepositoryImpl,
    tid: Long,
): BaseResponse<PostDetailResponseVo> {
    // The menu code is always "store". Errors are not caught here and go to the caller.
    return repository.serviceOf().getPostDetail(tid = tid, source = "store")
}
