/*
 * Keeps paging state for comment loads (page index, cursor, page size and total count) inside a
 * Paging item-keyed load callback, and leaves the fetching to subclasses through loadPage.
 * updatePaging writes index, size and total together and then signals a LiveData, while each
 * single setter changes one field and signals nothing.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.FlatCommentBean

abstract class CommentLoadCallback : ItemKeyedDataSource.LoadCallback<FlatCommentBean<CommentBean>>() {

    private var pageIndex: Int = 0
    private var cursor: String = ""
    private var pageSize: Int = 0
    private val loadedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var totalCount: Int = 0
    /**
     * Ignores the delivered list, so this callback serves as a holder of paging state rather than
     * a receiver of items.
     */
    override fun onResult(data: MutableList<FlatCommentBean<CommentBean>>) {

    }

    fun getPageIndex() = pageIndex

    fun getCursor() = cursor

    fun getPageSize() = pageSize

    fun getLoadedLiveData() = loadedLiveData

    fun getTotalCount() = totalCount

    /**
     * 更新状态
     */
    fun updatePaging(pageIndex: Int, pageSize: Int, totalCount: Int) {
        this.pageIndex = pageIndex
        this.pageSize = pageSize
        this.totalCount = totalCount
        // postValue may be called off the main thread, and several posts made before delivery
        // reach observers as a single true.
        loadedLiveData.postValue(true)
    }

    /**
     * 设置PageIndex
     */
    fun setPageIndex(index: Int) {
        this.pageIndex = index
    }

    /**
     * 设置游标
     */
    fun setCursor(cursor: String) {
        this.cursor = cursor
    }

    /**
     * 设置PageSize
     */
    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    abstract fun loadPage(cursor: String, pageIndex: Int, pageSize: Int)
}
