/*
 * Appends the first page of recommended posts to the loaded post detail as a title block followed
 * by one list block, then republishes the list. The row count compared with initialPage decides
 * the branch; both branches set commentCount and emit a has-more effect. Errors and failures only
 * emit a has-more effect.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailRecommendListBean
import com.oppo.community.feature.post.data.bean.PostDetailRecommendTitleBean
import com.oppo.community.feature.post.data.bean.responseVo.PostRecommendResponseVo

internal class RecommendPostHandler(private val viewModel: PostDetailViewModel) {

    fun handle(result: Result<PostRecommendResponseVo>) {
        if (result is Result.Success) {
            val data: MutableList<IPostDetailBean> = mutableListOf()
            val rows = result.data?.rows
            if (rows != null) {
                // Rows must outnumber initialPage: with initialPage 1, a single row takes the else
                // branch, while two rows are appended.
                if (rows.size > viewModel.initialPage) {
                    if (viewModel.currentState.postDetail.getDataOrNull() != null) {
                        val postDetail = viewModel.currentState.postDetail.getDataOrNull() as PostDetailBean
                        val detailList = postDetail.detailList
                        // detailList belongs to the state's post detail and is mutated in place,
                        // so each qualifying call adds another title and list block.
                        detailList.add(PostDetailRecommendTitleBean())
                        PostDetailRecommendListBean(rows.toMutableList()).apply {
                            detailList.addAll(listOf(this))
                        }
                        data.addAll(detailList)
                        viewModel.details.value = data
                        viewModel.emitEffect { PostDetailContract.Effect.HasMore(result.data.hasNext) }
                        viewModel.commentCount.value = 2
                    }
                } else {
                    viewModel.emitEffect {
                        // This assignment sits inside the effect builder, so it runs only when
                        // emitEffect invokes that builder.
                        viewModel.commentCount.value = 1
                        PostDetailContract.Effect.HasMore(0)
                    }
                }
            }
        }
        if (result is Result.Error || result is Result.Fail) {
            viewModel.emitEffect { PostDetailContract.Effect.HasMore(2) }
        }
    }
}
