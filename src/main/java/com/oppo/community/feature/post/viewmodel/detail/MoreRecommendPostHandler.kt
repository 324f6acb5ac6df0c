/*
 * Merges a further page of recommended posts into the post detail list the view model already
 * holds, then republishes it and signals whether more pages exist. It reads the current state's
 * post detail, mutates its detailList in place and copies that list into details. Errors and
 * failures only emit a has-more effect.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailRecommendListBean
import com.oppo.community.feature.post.data.bean.responseVo.PostRecommendResponseVo
import kotlinx.coroutines.CoroutineScope

internal class MoreRecommendPostHandler(
    private val viewModel: PostDetailViewModel,
    private val scope: CoroutineScope,
) {

    fun handle(result: Result<PostRecommendResponseVo>) {
        if (result is Result.Success) {
            val data: MutableList<IPostDetailBean> = mutableListOf()
            // When rows are null, or no post detail has loaded yet, a success emits nothing at
            // all, not even the has-more effect.
            result.data?.rows?.let { dataList ->
                if (viewModel.currentState.postDetail.getDataOrNull() != null) {
                    (viewModel.currentState.postDetail.getDataOrNull() as PostDetailBean).detailList.also { list ->
                        // Append the new rows to the last recommend list block
                        for (index in list.lastIndex downTo 0) {
                            if (list[index] is PostDetailRecommendListBean) {
                                val present = list[index] as PostDetailRecommendListBean
                                val dataListBean = present.list.toMutableList()
                                dataListBean.addAll(dataList)
                                // The block is replaced with a new bean holding old plus new rows,
                                // inside the same detailList object the state holds.
                                list[index] = PostDetailRecommendListBean(dataListBean)
                                data.addAll(list)
                                break
                            }
                        }
                    }
                    // If no recommend list block exists, data stays empty and details is not
                    // republished, though the has-more effect below still fires.
                    if (data.isNotEmpty()) viewModel.details.value = data.toList()
                    viewModel.emitEffect { PostDetailContract.Effect.HasMore(result.data.hasNext) }
                }
            }
        }
        if (result is Result.Error || result is Result.Fail) {
            viewModel.emitEffect { PostDetailContract.Effect.HasMore(2) }
        }
    }
}
