/*
 * Base holder for waterfall feed cards: it sends praise and follow requests for a logged-in user
 * and keeps a click callback for subclasses. Each request runs on the io scheduler and is observed
 * on the main thread, and nothing is sent when checkLogin fails. A failed praise clears praised,
 * while a successful one goes to onPraiseResult, which subclasses override and can guard with
 * clearedForOtherPost. A successful follow is published through
 * CommunityStateObserver.userFollowState instead of being applied to the holder.
 */
package com.oppo.community.core.widget.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.RxBusPostManager
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.user.UserFollowStateBean
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.widget.api.praiseThread
import com.oppo.community.core.widget.api.toggleFollow
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 瀑布流 viewholder
 *@see BaseViewHolder
 */
open class CommunityFlowBaseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Cleared when a praise request fails, errors, or answers for a post this holder no longer
     * shows; the shown code never sets it to true.
     */
    var praised = false
    /**
     * Set through setCallback or replaceCallback and read through getCallback; only
     * replaceCallback accepts null.
     */
    internal var callback: (()->Unit)? = null

    private fun postLikeEvent(articleId: String, praiseStatus: Boolean, praisePageHashCode: String) {
        RxBusPostManager.postCommunityLikePrise(articleId, praiseStatus, praisePageHashCode) // 使用"文章id"和"点赞状态"更新
    }

    /**
     * Hook for subclasses, called on the main thread only after the server reports success, with
     * the id as a string and praiseStatus passed on unchanged from praiseArticle.
     */
    open fun onPraiseResult(articleId: String, praiseStatus: Boolean) {

    }

    /**
     * For a praise result of [articleId] that arrives once the holder shows another post (its [shownTid]): only the
     * in-flight flag is cleared, and true is returned so the result is not applied.
     */
    protected fun clearedForOtherPost(shownTid: Long?, articleId: String): Boolean {
        // A null shownTid counts as 0. Example: shownTid 123 with articleId "123" returns false;
        // with "456" it clears praised and returns true.
        if ((shownTid ?: 0L).toString() == articleId) return false
        praised = false
        return true
    }

    /**
     * 点赞功能
     * @param articleId 文章ID
     * @param authorId 作者ID
     * @param praiseStatus 点赞状态
     * @param praisePageHashCode 执行点赞操作页面的hashcode
     */
    open fun praiseArticle(
        articleId: Long,
        authorId: Long,
        praiseStatus: Boolean,
        praisePageHashCode: String
    ) {
        if (AccountHelper.getInstance().checkLogin()) {
            praiseThread(articleId, authorId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Message> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Message) {
                        // A reply that has not succeeded is handled like an error: praised is
                        // cleared and onPraiseResult is not called.
                        if (!t.succeeded) {
                            praised = false
                        } else {
                            onPraiseResult(articleId.toString(), praiseStatus)
                        }
                    }

                    override fun onError(e: Throwable) {
                        praised = false
                    }
                })
        }
    }

    /**
     * 关注用户
     */
    fun followAuthor(feedPost: FeedPostBean) {
        if (AccountHelper.getInstance().checkLogin()) {
            // A missing author gives uid 0, and a missing followed flag counts as true when it is
            // passed to toggleFollow.
            val uid = feedPost.author?.uid ?: 0L
            val relation = feedPost.author?.followed ?: true
            toggleFollow(uid, relation).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<FollowResponseBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: FollowResponseBean) {
                        if (t.message?.succeeded == true) {
                            // Publishes the relation returned by the server, not the local one, so
                            // observers of userFollowState see the resulting state for uid;
                            // failures and errors publish nothing.
                            CommunityStateObserver.userFollowState.value =
                                (UserFollowStateBean(uid, t.relation))
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }
    }

    fun getCallback() = callback

    open fun setCallback(call: () ->Unit) {
        callback = call
    }

    fun replaceCallback(d: (() -> Unit)?) {
        callback = d
    }

    /**
     * Open no-op hook for subclasses that bind a recommendation item at its list position.
     */
    open fun bindRecommend(infoBean: TopPageRecommendFlowVO, position: Int) {

    }
}
