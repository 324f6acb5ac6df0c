/*
 * Loads one comment by id and deletes comments, passing each outcome back to the UI. loadComment
 * sends a loaded Comment through commentResult and an error through errorEvent, while
 * deleteComment reports a single Boolean through the caller's callback. Both subscribe to a
 * repository Observable with an HttpObserver whose handleNext and handleError decide the outcome.
 */
package com.heytap.store.business.comment.viewmodel

import android.accounts.NetworkErrorException
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.CommentDeleteData
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.repo.ReviewedCommentDetailRepository
import com.heytap.store.business.comment.utils.EmptyException
import com.heytap.store.business.comment.utils.HttpObserver
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.mvvm.BaseViewModel
import io.reactivex.Observable

class ReviewedCommentDetailFragmentViewModel : BaseViewModel() {
    val commentResult = SingleLiveEvent<Comment>()
    val errorEvent = SingleLiveEvent<Throwable>()
    var pageIndex = 1
    var pageSize = 0
    private fun fetchComment(commentId: Long): Observable<HttpResult<Comment>> {
        return ReviewedCommentDetailRepository.getCommentContent(commentId)
    }

    fun deleteComment(id: Long?, deleteResult: (success: Boolean) -> Unit) {
        ReviewedCommentDetailRepository.deleteComment(
            id
        ).subscribe(object : HttpObserver<HttpResult<CommentDeleteData>>() {
            override fun handleError(throwable: Throwable) {
                deleteResult(false)
            }

            override fun handleNext(httpResult: HttpResult<CommentDeleteData>) {
                // Reports true only when the code is 200, data is present and data.result is
                // exactly true; a null result, false, another code or a stream error all report
                // false.
                if (httpResult.code == 200 && httpResult.data != null) {
                    if (httpResult.data?.result != null && httpResult.data?.result == true) {
                        deleteResult(true)
                    } else {
                        deleteResult(false)
                    }
                } else {
                    deleteResult(false)
                }
            }
        })
    }

    fun loadComment(commentId: Long) {
        fetchComment(commentId).subscribe(object : HttpObserver<HttpResult<Comment>>() {
            override fun handleError(throwable: Throwable) {
                errorEvent.postValue(throwable)
            }

            override fun handleNext(httpResult: HttpResult<Comment>) {
                // Only a 200 response with data is posted to commentResult; a 200 without data
                // becomes EmptyException and any other code becomes NetworkErrorException, thrown
                // from handleNext instead of posted to errorEvent here.
                if (httpResult.code == 200) {
                    if (null != httpResult.data) {
                        commentResult.postValue(httpResult.data)
                    } else {
                        throw EmptyException()
                    }
                } else {
                    throw NetworkErrorException()
                }
            }
        })
    }
}
