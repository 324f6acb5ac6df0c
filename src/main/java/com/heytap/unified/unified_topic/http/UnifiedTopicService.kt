/*
 * Retrofit interface where getTopicDetail posts the parameter map as the body to topic/detail and
 * returns an unexecuted Call.
 */
package com.heytap.unified.unified_topic.http

import com.heytap.unified.unified_topic.bean.TopicDetailResponse
import java.util.HashMap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UnifiedTopicService {

    @POST("topic/detail")
    fun getTopicDetail(@Body param: HashMap<String, Any>): Call<TopicDetailResponse>
}
