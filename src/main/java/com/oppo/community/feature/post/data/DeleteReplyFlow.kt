/*
 * Sends a delete-comment request for one reply and emits the service's response into the
 * surrounding flow.
 */
package com.oppo.community.feature.post.data

import com.oppo.community.core.service.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun FlowCollector<BaseResponse<Boolean>>.emitDeleteReply(
    tid: Long,
    pid: Long,
    rid: Long,
    repository: PostDetailRepositoryImpl,
) {
    // The body is a JSON object holding tid, pid and the reply id under the key "id", sent as
    // UTF-8 JSON.
    val map = JSONObject()
    map.put("tid", tid)
    map.put("pid", pid)
    map.put("id", rid)
    val request =
        map.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

    emit(repository.serviceOf().deleteComment(request))
}
