/*
 * Produces comment data sources for the Paging library, keyed by String and yielding
 * FlatCommentBean items. Every data source it creates receives the same controller, load callback,
 * status LiveData, parameters, coroutine scope and paging strategy held by this factory. As a
 * result, paging state kept in the shared CommentLoadCallback carries over from one data source to
 * the next.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model.datasource.comment

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.LoadStatus
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.comment.inner.android_impl.mvc.model.CommentLoadCallback

import kotlinx.coroutines.CoroutineScope

/**
 *  PageDataSourceFactory
 *
 * @description：PageDataSourceFactory
 **/
class CommentPageDataSourceFactory constructor(
    private val controller: AbstractUnifiedCommentController?,
    private val globalCallback: CommentLoadCallback,
    private val loadStatusLiveData: MutableLiveData<LoadStatus>,
    private val baseParam: BaseParam?,
    private val coroutineScope: CoroutineScope?,
    private val listPagingStrategy: IUnifiedPagingStrategy?
) : DataSource.Factory<String, FlatCommentBean<*>>() {

    override fun create(): DataSource<String, FlatCommentBean<*>> {
        // A new instance is built on each call, as Paging needs after every invalidation, and only
        // the arguments are reused.
        val dataSource = CommentPageDataSource(
            controller,
            globalCallback,
            loadStatusLiveData,
            baseParam,
            coroutineScope,
            listPagingStrategy
        )
        return dataSource
    }

}
