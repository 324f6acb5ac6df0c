/*
 * Holds the same paging state as CommentLoadCallback (page index, cursor, page size and total
 * count), but for loads of reply items. It neither overrides onResult nor declares loadPage, so
 * subclasses must implement onResult, and updatePaging only stores values without posting anything
 * to observers.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model

import androidx.paging.ItemKeyedDataSource

import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.FlatCommentBean

abstract class ReplyLoadCallback : ItemKeyedDataSource.LoadCallback<FlatCommentBean<CommentBean.Reply>>() {


    private var pageIndex: Int = 0
    private var cursor: String = ""
    private var pageSize: Int = 0
    private var totalCount: Int = 0

    fun getPageIndex() = pageIndex

    fun getCursor() = cursor

    fun getPageSize() = pageSize
    fun getTotalCount() = totalCount

    /**
     * 更新状态
     */
    fun updatePaging(pageIndex: Int, pageSize: Int, totalCount: Int) {
        // Stores the three values only, and nothing is notified of the change.
        this.pageIndex = pageIndex
        this.pageSize = pageSize
        this.totalCount = totalCount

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

    /**
     * 设置TotalCount
     */
    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount

    }

}
