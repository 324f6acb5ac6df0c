/*
 * Declares empty marker classes whose annotations give, per environment, the base URLs, a default
 * call adapter and Gson conversion for comment and topic services.
 */
package com.heytap.unified.comment.android.config

import com.heytap.struct.webservice.BaseUrl
import com.heytap.struct.webservice.CallAdapter
import com.heytap.struct.webservice.ConvertFactory

class CommentDomains{

    @CallAdapter(CallAdapter.CallAdapterType.Default)
    @ConvertFactory(ConvertFactory.DataType.Gson)
    @BaseUrl(
            value = [DomainConfig.mainCommentUrl, DomainConfig.mainCommentUrlHttp],
            test = [DomainConfig.testCommentUrl, DomainConfig.testCommentUrl],
            dev = [DomainConfig.devCommentUrl, DomainConfig.devCommentUrl]
    )
    class MainURL

    /**
     * Differs from MainURL only in its production hosts; test and dev reuse the comment hosts,
     * each listed twice so every array has two entries like value.
     */
    @CallAdapter(CallAdapter.CallAdapterType.Default)
    @ConvertFactory(ConvertFactory.DataType.Gson)
    @BaseUrl(
            value = [DomainConfig.mainTopicUrl, DomainConfig.mainTopicUrlHttp],
            test = [DomainConfig.testCommentUrl, DomainConfig.testCommentUrl],
            dev = [DomainConfig.devCommentUrl, DomainConfig.devCommentUrl]
    )
    class TopicURL

}
