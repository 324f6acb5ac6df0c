/*
 * Loads an article's detail, its comment count and its related products, and publishes them
 * through LiveData for the screen. fetchArticleDetail and fetchCommentCount run independently, and
 * whichever returns second reconciles the count through the shared articleDetail and commentCount
 * fields. The exposure report needs both the detail and a finished product request, so
 * reportArticleExposure is called from both paths and only fires once both are done. requireLogin
 * either answers its callback at once or passes it to the content service.
 */
package com.heytap.store.content.model

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.ArticlesDetail
import com.heytap.store.content.bean.BaseResponseData
import com.heytap.store.content.bean.ComResult
import com.heytap.store.content.bean.ContentRepository
import com.heytap.store.content.bean.ContentUserInfo
import com.heytap.store.content.bean.Product
import com.heytap.store.content.bean.RespContentData
import com.heytap.store.content.callback.ContentLoginCallBack
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.util.reportContentDetailView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.usercenter.IStoreUserService

class ImageTextModel : BaseViewModel() {

  /**
   * Set only after a successful detail response with at least one article; both the comment count
   * path and the exposure report check it.
   */
  var articleDetail: ArticlesDetail? = null
  /**
   * Stays null until a count response has an entry keyed by the requested docId.
   */
  var commentCount: Int? = null

  val articleLiveData = MutableLiveData<ArticlesDetail>()
  val commentCountLiveData = MutableLiveData<Int?>()
  val productsLiveData = MutableLiveData<List<Product>>()

  val resultLiveData = MutableLiveData<ComResult>()

  /**
   * Becomes true once the product request finishes, whether it succeeded or failed, so a failed
   * product lookup does not block the exposure report.
   */
  var loaded = false

  /**
   * 登录
   */
  fun requireLogin(callBack: ContentLoginCallBack) {
    val instance = HTAliasRouter.getInstance()
    val loginService = instance.getService(IStoreUserService::class.java)
    val isLogin = loginService?.isLogin() ?: false
    //类型1是普通登录，不需要进行绑定，类型其他需要通过触发登录该接口重新获取绑定信息
    val userData = ContentUtils.userInfo
    // A stored user with loginType 1 counts as bound. A user who is not logged in also gets an
    // immediate success with an empty ContentUserInfo.
    val isBind = userData != null && userData.loginType == 1
    if (isBind || !isLogin) {
      //如果不需要绑定，直接返回
      callBack.onLoginSuccess(ContentUserInfo())
      return
    }
    val service = instance.getService(IContentService::class.java)
    service?.registerLoginCallback(callBack)
  }

  fun fetchCommentCount(
    docId: String,
    sourceMedia: String,
  ) {
    val observer = object : HttpResultSubscriber<BaseResponseData<Map<String, Int>>>() {
      override fun onSuccess(t: BaseResponseData<Map<String, Int>>) {
        val map = t.data
        this@ImageTextModel.commentCount = map?.get(docId)
        // If the detail has not arrived yet, the count is only kept in commentCount, and
        // fetchArticleDetail later copies it into cmtCnt.
        if (articleDetail != null && commentCount != null) {
          commentCountLiveData.postValue(commentCount)
        }
      }

      override fun onFailure(e: Throwable?) {
        super.onFailure(e)
      }
    }
    ContentRepository.requestDocMedia(docId, sourceMedia, observer)
  }

  fun fetchArticleDetail(docIds: String) {
    val userInfo = ContentUtils.userInfo
    val session = userInfo?.session ?: ""
    val feedSession = userInfo?.feedSession ?: ""
    val observer = object : HttpResultSubscriber<RespContentData<ArticlesDetail>>() {
      override fun onSuccess(t: RespContentData<ArticlesDetail>) {
        // A missing ret is reported as -1; for example, ret 5 posts ComResult(5, "",
        // "news_content").
        if (t.ret == null || t.ret != 0) {
          resultLiveData.postValue(ComResult(t.ret ?: -1, "", "news_content"))
        } else {
          val articles = t.result?.articles
          if (!articles.isNullOrEmpty()) {
            // Only the first article of the result is used.
            val articlesDetail = articles[0]
            // 评论数先于详情返回时，直接使用已获取的评论数
            commentCount?.let {
              articlesDetail.cmtCnt = it
            }
            articleDetail = articlesDetail
            articleLiveData.postValue(articlesDetail)
            reportArticleExposure()
          } else {
            articleLiveData.postValue(null)
          }
        }
      }

      override fun onFailure(e: Throwable?) {
        super.onFailure(e)
        resultLiveData.postValue(ComResult(-1, e?.message, "news_content"))
      }
    }
    ContentRepository.requestArticleDetails(
      docIds,
      true,
      true,
      session,
      feedSession,
      observer
    )
  }

  fun fetchProducts(labels: String?) {
    val subscriber = object : HttpResultSubscriber<BaseResponseData<List<Product>>>() {
      override fun onSuccess(t: BaseResponseData<List<Product>>) {
        if (!t.data.isNullOrEmpty()) {
          // setValue is used rather than postValue, so the products are already readable when
          // reportArticleExposure runs on the next lines.
          productsLiveData.value = t.data
        }
        loaded = true
        reportArticleExposure()
      }

      override fun onFailure(e: Throwable?) {
        super.onFailure(e)
        loaded = true
        reportArticleExposure()
      }
    }
    ContentRepository.getProductsByLabels(labels, subscriber)
  }

  fun reportArticleExposure() {
    // When each fetch runs once, the first of the two to finish finds the other missing and does
    // nothing, and the second one triggers the single report.
    if (articleDetail != null && loaded) {
      reportContentDetailView(articleDetail!!, productsLiveData.value)
    }
  }

}
