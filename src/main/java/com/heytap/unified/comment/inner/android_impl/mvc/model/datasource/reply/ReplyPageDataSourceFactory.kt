/*
 * Supplies the Paging library with data sources for a reply list keyed by String. Each create call
 * builds a new ReplyPageDataSource from the same controller, callback, load-status LiveData,
 * request parameters, coroutine scope and paging strategy. Every source the factory produces
 * therefore reports into the one shared globalCallback and loadStatusLiveData.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model.datasource.reply

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.android.param.RequestReplyListParam
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.LoadStatus
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.comment.inner.android_impl.mvc.model.ReplyLoadCallback
import kotlinx.coroutines.CoroutineScope

class ReplyPageDataSourceFactory(private val controller: AbstractUnifiedCommentController?,
                                 private val globalCallback: ReplyLoadCallback,
                                 private val loadStatusLiveData: MutableLiveData<LoadStatus>,
                                 private val replyListParam: RequestReplyListParam?,
                                 private val coroutineScope: CoroutineScope?,
                                 private val listPagingStrategy: IUnifiedPagingStrategy?)
    : DataSource.Factory<String, FlatCommentBean<*>>() {

    /**
     * Returns a new instance on every call because an invalidated DataSource cannot be reused.
     * Handing back a cached one would leave a refresh with nothing to load from.
     */
    override fun create(): DataSource<String, FlatCommentBean<*>>{
        return ReplyPageDataSource(controller, globalCallback, loadStatusLiveData, replyListParam, coroutineScope, listPagingStrategy)
    }
}
