package com.oppo.community.feature.post.data

import com.oppo.community.core.common.network.lazyApiService
import com.oppo.community.core.service.data.Message
import com.oppo.community.feature.post.data.bean.ReportSubmitBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.FormBody

class PostDetailRepositoryImpl: PostDetailRepository {

    private val postService:PostDetailApiService by lazyApiService(PostDetailApiService::class.java)

    /**
     * Cold flow: the report is sent only when collected, once per collector, and the single server
     * reply is emitted.
     */
    override fun submitReport(requestEntity: ReportSubmitBean): Flow<Message> = flow{
        val formBody : FormBody = FormBody.Builder().apply {
            add("tid", requestEntity.tid)
            add("pid", requestEntity.pid)
            // The form key "cid" carries the bean's rid, and "reasonType" below carries reasonId.
            add("cid", requestEntity.rid)
            add("uid", requestEntity.uid)
            add("type", requestEntity.type)
            add("message", requestEntity.message)
            add("reasonType", requestEntity.reasonId)
        }.build()
        emit(postService.createReport(formBody))
    }

}
