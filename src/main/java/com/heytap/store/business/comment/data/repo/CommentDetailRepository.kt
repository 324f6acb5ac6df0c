/*
 * Wraps the comment detail service for a product page: comment lists, tag statistics, report
 * reasons and report submission. Comment lists come two ways: as a raw Observable for the caller
 * to subscribe to, or subscribed here with the unwrapped data or the error handed to a callback.
 * Tag loading maps the response into view data and falls back to a new CommentDetailTagData on
 * error, so its callback has no failure argument. Every request subscribes on the IO scheduler.
 */
package com.heytap.store.business.comment.data.repo

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.api.CommentDetailService
import com.heytap.store.business.comment.data.entity.CommentDetailCommentData
import com.heytap.store.business.comment.data.entity.CommentDetailTagData
import com.heytap.store.business.comment.data.entity.CommentStatDTO
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.business.comment.utils.HttpObserver
import com.heytap.store.business.comment.utils.buildTagData
import com.heytap.store.business.comment.utils.EmptyException
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object CommentDetailRepository {

    /**
     * The repository is a singleton object, so all callers share this lazily created service.
     */
    private val api: CommentDetailService by lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(CommentDetailService::class.java)
    }

    /**
     * 获取评论内容列表，结果通过回调返回
     */
    fun getCommentContentListData(
        goodsSpuId: String,
        goodsSkuId: String? = null,
        type: Int=0,
        desc: Int=0,
        tagIdsStr: String? = null,
        pageSize: Int? = null,
        currentPage: Int? = null,
        worth: Int? = null,
        callBack: (CommentDetailCommentData?, Throwable?) -> Unit
    ) {
        api.getCommentContentList(
            goodsSpuId,
            goodsSkuId,
            type,
            desc,
            tagIdsStr,
            pageSize,
            currentPage,
            worth
        ).subscribeOn(Schedulers.io())
            .subscribe(
                object : HttpObserver<HttpResult<CommentDetailCommentData>>() {
                    // Failures reach the callback as null data plus the throwable.
                    override fun handleError(e: Throwable) {
                        callBack.invoke(null, e)
                    }

                    override fun handleNext(data: HttpResult<CommentDetailCommentData>) {
                        // Only code 200 with non-null data reaches the callback; a 200 with null
                        // data throws EmptyException, and any other code throws
                        // NetworkErrorException.
                        if (data.code == 200) {
                            if (data.data == null) throw EmptyException()
                            else callBack.invoke(data.data, null)
                        } else {
                            throw NetworkErrorException()
                        }
                    }
                }
            )
    }

    /**
     * 获取评论内容列表
     */
    fun getCommentContentList(
        goodsSpuId: String,
        goodsSkuId: String? = null,
        type: Int=0,
        desc: Int=0,
        tagIdsStr: String? = null,
        pageSize: Int? = null,
        currentPage: Int? = null,
        worth: Int? = null,
    ): Observable<HttpResult<CommentDetailCommentData>> {
        // Nothing is sent until the caller subscribes, and the status-code checks done in
        // getCommentContentListData are left to the caller.
        return api.getCommentContentList(
            goodsSpuId,
            goodsSkuId,
            type,
            desc,
            tagIdsStr,
            pageSize,
            currentPage,
            worth).subscribeOn(Schedulers.io())
    }


    @SuppressLint("CheckResult")
    fun getCommentTagList(goodsSpuId: String, goodsSkuId: String? = "", callBack: (CommentDetailTagData) -> Unit, requestSpecialTag: Int = 0) {
        // This runs inside map, so a thrown EmptyException or NetworkErrorException turns into a
        // stream error rather than a value; requestSpecialTag goes to buildTagData unchanged.
        val mapToTagData: (HttpResult<CommentStatDTO>) -> CommentDetailTagData = { response ->
            if (response.code == 200) {
                if (response.data == null) throw EmptyException()
                else buildTagData(response.data!!, requestSpecialTag)
            } else {
                throw NetworkErrorException()
            }
        }
        api.getCommentTagList(goodsSpuId, goodsSkuId)
            .subscribeOn(Schedulers.io())
            .map(mapToTagData)
            .subscribe(object : HttpObserver<CommentDetailTagData>() {
                // The error is dropped, and the callback receives a newly constructed
                // CommentDetailTagData instead.
                override fun handleError(e: Throwable) {
                    callBack(CommentDetailTagData())
                }

                override fun handleNext(data: CommentDetailTagData) {
                    callBack(data)
                }

            })
    }


    /**
     * 获取举报列表
     */
    fun getReportDataList(): Observable<HttpResult<List<IssueType>>> {
        return api.getReportDataList().subscribeOn(Schedulers.io())
    }

    /**
     * 提交举报
     */
    fun submitReport(issueId: Int, commentId: Long): Observable<HttpResult<String>> {
        // Like the other Observable methods, the report is sent only once the caller subscribes.
        return api.submitReport(issueId, commentId).subscribeOn(Schedulers.io())
    }
}
