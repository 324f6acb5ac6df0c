/*
 * Declares the post feed loads, each returning a Flow of one paged BaseResponse of FeedPostBean
 * items.
 */
package com.oppo.community.feature.post.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlinx.coroutines.flow.Flow

interface PostRepository {

    /**
     * pageSize defaults to 10 here and to 5 for loadPostFeed.
     */
    fun loadPostAttention(page :Int,pageSize :Int = 10, reqFollow:Boolean,reqRecommend:Boolean) : Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>

    /*请求帖子流*/
    fun loadPostFeed(contentId: Long, pageSize:Int=5, viewType: Int,dataType: Int,page: Int):Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>
}
