/*
 * Forwards hot word search results into the view model's hotWord, suspending while each value is
 * emitted.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.heytap.store.base.core.data.HotWordData
import com.oppo.community.core.common.network.Result

internal class SearchHotWordHandler(private val viewModel: PostDetailViewModel) {

    suspend fun handle(result: Result<HotWordData>) {
        if (result is Result.Success) {
            viewModel.hotWord.emit(result.data)
        }
        // Failures and errors emit null; any other result kind emits nothing.
        if (result is Result.Fail || result is Result.Error) {
            viewModel.hotWord.emit(null)
        }
    }
}
