/*
 * Backs a video feed: it turns a single article detail into the feed's Articles shape, restores an
 * article passed in an Intent as JSON, and pages through further videos. Results go out only
 * through the three LiveData fields, and pageIndex is the shared cursor that loadNextPage sends
 * and advances. fetchArticlesDetail does not send its request right away. It registers a login
 * callback with the content service and sends the request from inside that callback.
 */
package com.heytap.store.content.model

import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.ArticleClassification
import com.heytap.store.content.bean.ArticleInteraction
import com.heytap.store.content.bean.ArticleMedia
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.ArticlesDetail
import com.heytap.store.content.bean.ContentRepository
import com.heytap.store.content.bean.Images
import com.heytap.store.content.bean.RespContentData
import com.heytap.store.content.bean.Title
import com.heytap.store.content.callback.ContentLoginCallBack
import com.heytap.store.content.bean.ContentUserInfo
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.GsonUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class VideoModel : BaseViewModel() {

  var articlesLiveData: MutableLiveData<List<Articles>> = MutableLiveData()
  var singleArticleLiveData: MutableLiveData<Articles> = MutableLiveData()
  var errorLiveData: MutableLiveData<String> = MutableLiveData()

  /**
   * Starts at 1 and is raised only after a page response that contains an article list, so a
   * failed or empty load asks for the same page again.
   */
  var pageIndex = 1

  /**
   * Copies the flat ArticlesDetail fields into the nested objects that Articles uses: the medium
   * becomes a one-element mediums list, a null encodeId becomes an empty string, and likes,
   * comments and the up flag go into articleInteraction.
   */
  private fun toArticles(articlesDetail: ArticlesDetail): Articles {
    val articles = Articles()
    articles.videos = articlesDetail.videos

    // Only the first image is kept, wrapped as a single Images entry with category 3. When images
    // is null or empty, articles.images is left untouched.
    articlesDetail.images?.takeIf { it.isNotEmpty() }?.let {
      val images = Images()
      images.category = 3
      images.url = it[0]
      val imageList: MutableList<Images> = ArrayList()
      imageList.add(images)
      articles.images = imageList
    }

    articles.articleMedia = ArticleMedia()
    articles.articleMedia.mediums = listOf(articlesDetail.medium)
    articles.articleMedia.mediums = listOf(articlesDetail.medium)

    articles.id = articlesDetail.id
    articles.encodeId = articlesDetail.encodeId ?: ""

    articles.title = Title()
    articles.title.title = articlesDetail.title

    articles.source = articlesDetail.source
    articles.url = articlesDetail.url
    articles.contentType = articlesDetail.contentType

    articles.articleClassification = ArticleClassification()
    articles.articleClassification.newsTags = articlesDetail.newsTags

    articles.articleInteraction = ArticleInteraction()
    articles.articleInteraction.likeCnt = articlesDetail.likeCnt
    articles.articleInteraction.cmtCnt = articlesDetail.cmtCnt
    articles.articleInteraction.up = articlesDetail.up
    return articles
  }

  fun fetchArticlesDetail(docId: String) {
    val observer = object : HttpResultSubscriber<RespContentData<ArticlesDetail>>() {
      override fun onSuccess(t: RespContentData<ArticlesDetail>) {
        val articles = t.result?.articles
        val articlesDetail = articles?.firstOrNull()
        // Nothing is posted when ret is non-zero, when no article is returned, or on failure, so
        // singleArticleLiveData only receives successful results.
        if (t.ret == 0 && articlesDetail != null) {
          singleArticleLiveData.postValue(toArticles(articlesDetail))
        }
      }

      override fun onFailure(e: Throwable?) {
        super.onFailure(e)
      }
    }
    val service =
      HTAliasRouter.getInstance().getService(IContentService::class.java)
    service?.registerLoginCallback(object : ContentLoginCallBack {
      override fun onLoginSuccess(account: ContentUserInfo) {
        // The session values are read when the login callback fires, not when fetchArticlesDetail
        // is called, so they reflect the user after login.
        val userInfo = ContentUtils.userInfo
        val session = userInfo?.session ?: ""
        val feedSession = userInfo?.feedSession ?: ""
        ContentRepository.requestArticleDetails(
          docId,
          true,
          true,
          session,
          feedSession,
          observer
        )
      }

      // On a login error no request is sent and no LiveData is updated.
      override fun onLoginError(code: Int, errorMsg: String?) {

      }
    })
  }

  fun parseArticlesFromIntent(intent: Intent): Articles? {
    // Returns null when the extra is missing; otherwise returns whatever GsonUtils parses from the
    // JSON.
    val articlesJson = intent.getStringExtra("article_json")
    return if (articlesJson != null) {
      val articles: Articles? = GsonUtils.fromJson(articlesJson, Articles::class.java)
      articles
    } else {
      null
    }
  }

  fun loadNextPage(
    docId: String,
    contentType: Int,
    tags: String?,
    source: String,
  ) {
    ContentRepository.getNextPageVideoList(
      docId,
      contentType,
      tags,
      pageIndex.toString(),
      pageIndex.toString(),
      source,
      object : Observer<RespContentData<Articles>> {
        // The Disposable passed here is not stored, so this request cannot be cancelled from this
        // class.
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: RespContentData<Articles>) {
          val articles = t.result.articles
          if (articles != null) {
            val transparent = t.result.contentTransparent
            // Each article is stamped with the page's contentTransparent value, or with an empty
            // string when the response has none.
            for (article in articles) {
              article.transparent = transparent ?: ""
            }
            articlesLiveData.postValue(t.result.articles)
            pageIndex++
          } else {
            // A null article list and a request error both post null to errorLiveData, so the
            // signal carries no message and pageIndex keeps its current value.
            errorLiveData.postValue(null)
          }
        }

        override fun onError(e: Throwable) {
          Log.d("video_test", "getNextPageVideoList error:$e")
          errorLiveData.postValue(null)
        }

        override fun onComplete() {

        }
      })
  }
}
