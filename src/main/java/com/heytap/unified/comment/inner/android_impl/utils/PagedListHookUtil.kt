/*
 * Inserts, removes and replaces comment and reply items directly inside an already loaded Paging
 * PagedList by reaching its internal storage through reflection. hookPagedList must run first: it
 * captures the storage object, its fields and the current page list and counts into this
 * singleton's shared state. Each edit copies one page into a mutable list, changes it, stores it
 * back into the shared page list, and writes that list to the storage. It then moves the loaded
 * and storage counts by the same delta. Calling hookPagedList again with another PagedList
 * replaces all of this state for every caller.
 */
package com.heytap.unified.comment.inner.android_impl.utils

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.CommentStatusType
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import java.lang.reflect.Field

/**
 * 一个工具类，通过反射的方式获取PagedList内部的mPages属性，添加Paging库的列表数据
 */
object PagedListHookUtil {

    private const val TAG = "PagedListHookUtil"

    /**
     * Storage object read from the PagedList's mStorage field; every later reflective read or
     * write targets it.
     */
    private lateinit var pagedStorage: Any

    private lateinit var pageSizeField: Field
    private lateinit var pageField: Field
    private lateinit var loadedCountField: Field
    private lateinit var storageCountField: Field

    /**
     * Same list object as the storage's mPages, so replacing a page here changes the storage
     * before pageField.set runs.
     */
    private lateinit var pages: ArrayList<List<FlatCommentBean<*>>>
    private var loadedCount: Int = 0
    private var storageCount: Int = 0

    private fun resetPageSize() {
        // Pages change size after edits, so the storage is told not to rely on a fixed page size.
        pageSizeField.set(pagedStorage, -1)
    }

    /**
     * Linear scan across all pages by item id; callers index pages with the result directly, so
     * the id is expected to be present, because (-1, -1) would fail there.
     */
    private fun findCommentPosition(
        list: ArrayList<List<FlatCommentBean<*>>>,
        id: String
    ): Pair<Int, Int> {
        for (pageIndex in 0 until list.size) {
            for (itemIndex in 0 until list[pageIndex].size) {
                if (list[pageIndex][itemIndex].id == id) {
                    return Pair(pageIndex, itemIndex)
                }
            }
        }
        return Pair(-1, -1)
    }

    /**
     * Keeps the cached counters and the storage fields equal; removals pass a negative delta, for
     * example -3 after deleting a comment with two replies.
     */
    private fun updateCounts(delta: Int) {
        loadedCount += delta
        storageCount += delta

        loadedCountField.set(pagedStorage, loadedCount)
        storageCountField.set(pagedStorage, storageCount)
    }

    fun addCommentAt(
        commentList: List<CommentBean>,
        targetPage: Int = 0,
        targetIndex: Int = 0
    ): PagedListHookUtil {
        UnifiedLogKit.instance.logVerbose(
            TAG,
            "addCommentAt, commentList:" +
                "${commentList.size}, targetPage:$targetPage," +
                "targetIndex:$targetIndex "
        )
        if (commentList.isEmpty()) {
            return this
        }
        UnifiedLogKit.instance.logVerbose(TAG, "targetPage:$targetPage, page size:${pages.size}")

        // A target page past the end falls back to the last page, so with 3 pages and targetPage 5
        // the comments go into page 2; at least one page must exist.
        val tempList = if (targetPage >= pages.size) {
            pages[pages.size - 1].toMutableList()
        } else {
            pages[targetPage]?.toMutableList() ?: mutableListOf()
        }

        UnifiedLogKit.instance.logVerbose(TAG, "tempList size:" + tempList.size)

        val commentFlatList = mutableListOf<FlatCommentBean<*>>()
        commentList.forEach { comment ->
            commentFlatList.add(
                FlatCommentBean(
                    value = comment,
                    id = comment.id,
                    FlatCommentBean.TYPE_COMMENT
                )
            )
        }

        try {
            // If targetIndex is past the page size, addAll throws IndexOutOfBoundsException and
            // the catch below appends at the end.
            val success = tempList.addAll(targetIndex, commentFlatList)
            if (!success) {
                tempList.addAll(commentFlatList)
            } else {
                UnifiedLogKit.instance.logVerbose(
                    TAG,
                    "success add in targetIndex:$targetIndex, " +
                        "commentFlatList size:${commentFlatList.size}"
                )
            }
        } catch (e: IndexOutOfBoundsException) {
            // 下标超出页大小时，将评论都追加到最后
            tempList.addAll(commentFlatList)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(TAG, "addCommentAt: ${e.message}")
        }
        // Writes the edited copy back to the same page that the copy was taken from.
        if (pages.size > targetPage && pages[targetPage] != null) {
            pages[targetPage] = tempList
        } else {
            pages[pages.size - 1] = tempList
        }

        pageField.set(pagedStorage, pages)
        updateCounts(delta = commentList.size)

        return this
    }

    /**
     * The page copy is only used to find the item; the increment lands on the shared CommentBean
     * object, so the stored page sees it.
     */
    fun increaseReplyCount(commentId: String) {
        val (page, index) = findCommentPosition(pages, commentId)
        val list = pages[page].toMutableList()
        if (list[index].rawType == FlatCommentBean.TYPE_COMMENT) {
            (list[index].value as CommentBean).replySize++
        }
    }

    fun insertComment(comment: CommentBean): PagedListHookUtil {
        val list = pages[0].toMutableList()

        // 新评论插在第一条非置顶评论之前
        val firstNormal = list.find {
            it.value is CommentBean &&
                (it.value as CommentBean).commentStatusType != CommentStatusType.TOP
        }
        var index = list.indexOf(firstNormal)
        if (index == -1) {
            index = list.size
        }

        // Marks the comment as locally added before it enters the list.
        comment.commentStatusType = CommentStatusType.LOCAL

        val commentFlatBean = FlatCommentBean(
            value = comment,
            id = comment.id,
            FlatCommentBean.TYPE_COMMENT
        )

        list.add(index, commentFlatBean)
        pages[0] = list

        pageField.set(pagedStorage, pages)
        updateCounts(delta = 1)
        return this
    }

    fun insertReplies(replyList: MutableList<CommentBean.Reply>): PagedListHookUtil {
        // Each reply is placed right after its parent comment, so replies A then B for the same
        // parent end up ordered B, A.
        replyList.forEach { reply ->
            val (page, index) = findCommentPosition(pages, reply.commentId)

            val commentFlatBean = FlatCommentBean(
                value = reply,
                id = reply.id,
                FlatCommentBean.TYPE_REPLY
            )

            val list = pages[page].toMutableList()

            val comment = list[index]
            if (comment.rawType == FlatCommentBean.TYPE_COMMENT) {
                val commentBean = comment.value as CommentBean
                commentBean.replySize++
            }

            list.add(index + 1, commentFlatBean)

            pages[page] = list
            pageField.set(pagedStorage, pages)
        }
        updateCounts(delta = replyList.size)
        return this
    }

    /**
     * 在所有页中第position条之后插入回复
     */
    fun insertReply(position: Int, reply: CommentBean.Reply) {
        increaseReplyCount(reply.commentId)

        val replyBean = FlatCommentBean(
            value = reply,
            id = reply.id,
            rawType = FlatCommentBean.TYPE_REPLY
        )

        var totalIndex = 0
        for (page in pages.indices) {
            for (i in pages[page].indices) {
                if (totalIndex == position) {
                    val list = pages[page].toMutableList()
                    list.add(index = i + 1, element = replyBean)
                    pages[page] = list
                    pageField.set(pagedStorage, pages)
                    updateCounts(delta = 1)
                    return
                }
                totalIndex++
            }
        }

    }

    /**
     * Same effect as insertReplies; it only forwards the call.
     */
    fun addReplies(replyList: MutableList<CommentBean.Reply>): PagedListHookUtil {
        insertReplies(replyList)
        return this
    }

    /**
     * The item with lastReplyId loses its more-replies flag, and the new replies follow it in
     * their given order: with the anchor at 7, they land at 8, 9 and so on.
     */
    fun insertMoreReplies(
        replyList: List<FlatCommentBean<CommentBean.Reply>>,
        lastReplyId: String
    ): PagedListHookUtil {
        val (page, index) = findCommentPosition(pages, lastReplyId)
        val list = pages[page].toMutableList()
        list[index].hasMoreReply = false

        replyList.forEachIndexed { i, reply ->
            list.add(index + i + 1, reply)
        }
        pages[page] = list

        pageField.set(pagedStorage, pages)
        updateCounts(delta = replyList.size - 0)
        return this
    }

    /**
     * For each id, the comment and the unbroken run of Reply items after it are removed. With [C1,
     * C2, R, R, C3] and C2 at index 1, the list becomes [C1, C3] and count grows by 3. The total
     * is subtracted from both counts and posted as a comment count change.
     */
    fun removeComments(commentIdList: List<String>): PagedListHookUtil {
        var count = 0

        commentIdList.forEach { commentId ->
            val (page, index) = findCommentPosition(pages, commentId)
            val list = pages[page].toMutableList()

            list.removeAt(index)

            count++
            // 同时删除紧跟在该评论后面的回复
            var i = -1
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                i++
                val bean = iterator.next()
                // After the removal, items before the old comment index are kept; the scan starts
                // at the item that slid into that index.
                if (i < index) {
                    continue
                }
                if (bean.value !is CommentBean.Reply) {
                    break
                }
                iterator.remove()
                count++
            }
            pages[page] = list

            pageField.set(pagedStorage, pages)

        }
        updateCounts(delta = 0 - count)
        notifyCommentCountChanged(deleteCount = count)
        return this
    }

    /**
     * Removes only the listed items; parent replySize values are not changed and no count event is
     * posted.
     */
    fun removeReplies(replyIdList: List<String>): PagedListHookUtil {
        replyIdList.forEach { replyId ->
            val (page, index) = findCommentPosition(pages, replyId)
            val list = pages[page].toMutableList()

            list.removeAt(index)
            pages[page] = list

            pageField.set(pagedStorage, pages)
        }
        updateCounts(delta = 0 - replyIdList.size)
        return this
    }

    /**
     * Counted from the cached pages, not from the reflected counters.
     */
    fun getItemCount(): Int {
        return pages.sumOf {
            it.size
        }
    }

    /**
     * Returns null and leaves any earlier hook state untouched when the LiveData holds no
     * PagedList yet.
     */
    fun hookPagedList(target: LiveData<PagedList<FlatCommentBean<*>>>): PagedListHookUtil? {
        if (target.value != null) {
            val mStorageField = PagedList::class.java.getDeclaredField("mStorage")
            mStorageField.isAccessible = true
            pagedStorage = mStorageField.get(target.value)
            val pagedStorageClass = pagedStorage.javaClass

            pageSizeField = pagedStorageClass.getDeclaredField("mPageSize")
            pageSizeField.isAccessible = true
            resetPageSize()

            pageField = pagedStorageClass.getDeclaredField("mPages")
            pageField.isAccessible = true

            loadedCountField = pagedStorageClass.getDeclaredField("mLoadedCount")
            loadedCountField.isAccessible = true

            storageCountField = pagedStorageClass.getDeclaredField("mStorageCount")
            storageCountField.isAccessible = true

            @Suppress("UNCHECKED_CAST")
            pages = pageField.get(pagedStorage) as ArrayList<List<FlatCommentBean<*>>>
            loadedCount = loadedCountField.get(pagedStorage) as Int
            // Counts are cached so updateCounts can apply deltas without reading the fields again.
            storageCount = storageCountField.get(pagedStorage) as Int
        } else {
            UnifiedLogKit.instance.logWarn(TAG, "hook target value is null!!!")
            return null
        }
        return this
    }

    /**
     * Swaps the item in place, so the count stays the same; later lookups must use the new reply's
     * id.
     */
    fun replaceReply(oldId: String, reply: CommentBean.Reply) {
        val (page, index) = findCommentPosition(pages, oldId)
        val replyBean = FlatCommentBean(
            value = reply,
            id = reply.id,
            rawType = FlatCommentBean.TYPE_REPLY
        )

        val list = pages[page].toMutableList()
        list[index] = replyBean

        pages[page] = list
        pageField.set(pagedStorage, pages)
    }

    fun notifyCommentCountChanged(deleteCount: Int) {
        UnifiedLiveDataBus.getInstance().with<Any>("event_comment_change").postValue(
            UnifiedDataBundle.obtain().apply {
                // Posted as a negative number, so deleteCount 3 becomes -3.
                put("key_comment_count_changed", 0 - deleteCount)
            }
        )
    }

}
