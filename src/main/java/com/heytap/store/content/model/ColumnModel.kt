/*
 * Holds a paged list of column or product articles and publishes results through LiveData.
 * getColumnData fetches the column header and the first article page together, while
 * loadMoreColumnArticles and loadArticlesBySpu append later pages. Every loaded article is also
 * kept in articleList, which the like methods search by id before posting the updated article with
 * its index. The shared page counter advances only after a page is accepted, so the next request
 * asks for the following page.
 */
package com.heytap.store.content.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.RxBusPostManager
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.ArticleInteraction
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.BaseResponseData
import com.heytap.store.content.bean.ColumnData
import com.heytap.store.content.bean.ComposeData
import com.heytap.store.content.bean.ContentRepository
import com.heytap.store.content.bean.ContentUserInfo
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.content.bean.LikeBean
import com.heytap.store.content.callback.ContentLoginCallBack
import com.heytap.store.content.const_.evaluationDetailKey
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.IStoreUserService
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ColumnModel : BaseViewModel() {
    /**
     * Next page number to request, starting at 1. Each request passes it as both page arguments.
     */
    var page = 1

    var flowLiveData = MutableLiveData<InformationFlow<Articles>>()

    var composeLiveData = MutableLiveData<ComposeData>()

    var errorLiveData = MutableLiveData<Throwable>()

    //内容为空时的状态
    var emptyStateLiveData = MutableLiveData<String>()

    /**
     * Carries the list index and updated article so an observer can refresh a single item.
     */
    var likeLiveData = MutableLiveData<LikeBean>()

    /**
     * Every article loaded so far, in arrival order. The like methods look articles up here, and
     * the load-more methods use it to drop repeats.
     */
    private val articleList = ArrayList<Articles>()

    /**
     * Flips the local like state of the first article with this id, without any network call. For
     * an article with up false and likeCnt 5, the new interaction has up true and likeCnt 6.
     * needPriseAnim is true only when praisePage equals evaluationDetailKey and the article was
     * not yet liked. Nothing is posted if the id is absent or the article has no interaction.
     */
    fun toggleArticleLike(articleId: String, praisePage: String = "") {
        for (article in articleList) {
            if (article.id ==  articleId) {
                val index = articleList.indexOf(article)
                val mOldArticleInteraction = article.articleInteraction
                mOldArticleInteraction?.let {
                    val mNewArticleInteraction = ArticleInteraction()
                        val needPriseAnim = praisePage == evaluationDetailKey && !it.up
                        mNewArticleInteraction.up = !it.up
                        mNewArticleInteraction.cmtCnt = it.cmtCnt
                        // The count moves with the new state: down by one when the article was
                        // liked, up by one otherwise. likeCnt must be non-null here.
                        mNewArticleInteraction.likeCnt = if (it.up) it.likeCnt!!.minus(1) else it.likeCnt!!.plus(1)
                        mNewArticleInteraction.needPriseAnim = needPriseAnim
                        article.articleInteraction = mNewArticleInteraction
                    articleList[index] = article
                    likeLiveData.postValue(LikeBean(index, article))
                }
                break
            }
        }
    }

    /**
     * Replaces the matched article's interaction with a copy that keeps up, cmtCnt and likeCnt and
     * changes only needPriseAnim, then posts it. Unknown ids and articles without an interaction
     * post nothing.
     */
    fun setArticlePriseAnim(articleId: String, needPriseAnim: Boolean) {
        for (article in articleList) {
            if (article.id ==  articleId) {
                val index = articleList.indexOf(article)
                val mOldArticleInteraction = article.articleInteraction
                mOldArticleInteraction?.let {
                    val mNewArticleInteraction = ArticleInteraction()
                    mNewArticleInteraction.up = it.up
                    mNewArticleInteraction.cmtCnt = it.cmtCnt
                    mNewArticleInteraction.likeCnt = it.likeCnt
                    mNewArticleInteraction.needPriseAnim = needPriseAnim
                    article.articleInteraction = mNewArticleInteraction
                    articleList[index] = article
                    likeLiveData.postValue(LikeBean(index, article))
                }
                break
            }
        }

    }

    /**
     * Calls onLoginSuccess at once with an empty ContentUserInfo when the cached user's loginType
     * is 1 or the user is not logged in; a missing user service counts as not logged in. Otherwise
     * the callback is only registered with IContentService, and nothing is called from here.
     */
    fun requireLogin(callBack: ContentLoginCallBack) {
        val isLogin = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
            ?.isLogin() == true
        val userInfo = ContentUtils.userInfo
        if (userInfo?.loginType == 1 || !isLogin) {
            callBack.onLoginSuccess(ContentUserInfo())
        } else {
            HTAliasRouter.getInstance().getService(IContentService::class.java)?.registerLoginCallback(callBack)
        }
    }

    /**
     * 加载数据
     */
    fun getColumnData(columnId: String) {
        val composeData = ComposeData()
        val repository: ContentRepository = ContentRepository
        // merge interleaves both streams, so responses may arrive in either order; onNext tells
        // them apart by the runtime type of data.
        Observable.merge(
            repository.fetchColumn(columnId),
            repository.getNextPageContentFlow(columnId, page.toString(), page.toString())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResponseData<*>> {
                override fun onSubscribe(d: Disposable) {
                    //订阅
                }

                override fun onNext(t: BaseResponseData<*>) {
                    val data = t.data
                    if (data is ColumnData) {
                        composeData.column = data
                    }
                    if (data is InformationFlow<*>) {
                        val flow = data as InformationFlow<Articles>
                        flow.articles?.let { articles ->
                            val contentTransparent = flow.contentTransparent ?: ""
                            for (n in articles) {
                                n.transparent = contentTransparent
                                articleList.add(n)
                            }
                            composeData.flow = articles
                            composeData.tags = flow.algorithmTags
                            // page advances whenever the flow had an articles list, even an empty
                            // one.
                            page++
                        }
                    }
                }

                // An error from either source ends the merged stream, so onComplete never runs and
                // composeLiveData is not posted.
                override fun onError(e: Throwable) {
                    errorLiveData.postValue(e)
                }

                override fun onComplete() {
                    // Both parts are required. A column without articles, or articles without a
                    // column, is reported as a null value on errorLiveData.
                    if (composeData.column != null && composeData.flow != null) {
                        composeLiveData.postValue(composeData)
                    } else {
                        errorLiveData.postValue(null)
                    }
                }
            })

    }

    fun loadMoreColumnArticles(columnId: String) {
        ContentRepository.getNextPageContentFlow(
            columnId,
            page.toString(),
            page.toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResponseData<InformationFlow<Articles>>> {

                override fun onSubscribe(d: Disposable) {
                    //订阅
                }

                override fun onNext(t: BaseResponseData<InformationFlow<Articles>>) {
                    if (t.data?.articles != null) {
                        // removeAll drops incoming items equal to any article already held, so
                        // overlapping pages add no duplicates. If every item was a repeat, the
                        // page counts as empty.
                        t.data?.articles?.removeAll(articleList)
                        val contentTransparent = t.data?.contentTransparent?:""
                        t.data?.articles?.forEach {
                            it.transparent = contentTransparent
                            articleList.add(it)

                        }

                        // An empty page after filtering posts null to emptyStateLiveData and
                        // leaves page unchanged, so a later call asks for the same page again.
                        if (t.data?.articles.isNullOrEmpty()) {
                            emptyStateLiveData.postValue(null)
                        } else {
                            flowLiveData.postValue(t.data)
                            page++
                        }
                    } else {
                        emptyStateLiveData.postValue(null)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("video_test", "getLowListData error:$e")
                    errorLiveData.postValue(e)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Uses the same paging and de-duplication as loadMoreColumnArticles, but for a product spuId,
     * with the observer handed to the repository. Here the empty state posts "empty", and a code
     * other than 200 becomes an error.
     */
    fun loadArticlesBySpu(spuId: String) {
        ContentRepository
            .getProductContentFlow(
                spuId,
                page.toString(),
                page.toString(),
                object : Observer<BaseResponseData<InformationFlow<Articles>>> {
                    override fun onSubscribe(d: Disposable) {
                        //订阅
                    }

                    override fun onNext(t: BaseResponseData<InformationFlow<Articles>>) {
                        if (t.code == 200) {
                            if (t.data?.articles != null) {
                                t.data?.articles?.removeAll(articleList)
                                val contentTransparent = t.data?.contentTransparent?:""
                                t.data?.articles?.forEach {
                                    it.transparent = contentTransparent
                                    articleList.add(it)

                                }

                                if (t.data?.articles.isNullOrEmpty()) {
                                    emptyStateLiveData.postValue("empty")
                                } else {
                                    flowLiveData.postValue(t.data)
                                    page++
                                }
                            } else {
                                emptyStateLiveData.postValue("empty")
                            }
                        } else {
                            // Routes a non-200 code through the same path as a request failure,
                            // posting to errorLiveData.
                            onError(Throwable("code != 200"))
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.d("video_test", "getLowListData error:$e")
                        errorLiveData.postValue(e)
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Sends a like request for the first article with this id. Only code 200 with data true posts
     * a community like event; articleList itself is not changed here.
     */
    fun likeArticles(articleId: String, praisePage: String = "") {
        for (article in articleList) {
            if (article.id ==  articleId) {
                // The first medium's snsMediaId is sent, falling back to "0" when there is no
                // medium or its id is null.
                val snsMediaId = article.articleMedia.mediums.firstOrNull()?.snsMediaId ?: "0"
                // Read before the request, so the event reports the like state from before this
                // call. A missing interaction counts as not liked.
                val articleIsLike = article.articleInteraction?.up ?: false
                ContentRepository.requestArticleFollow(
                    articleId,
                    snsMediaId,
                    object: Observer<BaseResponseData<Boolean>> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(response: BaseResponseData<Boolean>) {
                            // A non-200 code shows the server message as a toast, when one is
                            // present, and stops.
                            if (response.code != 200) {
                                response.message?.let {
                                    ToastUtils.showToast(it)
                                }
                                return
                            }
                            if (response.data == true) {
                                RxBusPostManager.postCommunityLikePrise(articleId, articleIsLike, evaluationDetailKey)
                            }
                        }

                        // A failed request only shows its message as a toast; no LiveData is
                        // posted.
                        override fun onError(e: Throwable) {
                            e.message?.let {
                                ToastUtils.showToast(it)
                            }
                        }

                        override fun onComplete() {
                        }

                    }
                )
                break
            }
        }
    }
}
