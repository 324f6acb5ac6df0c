/*
 * Holds process-wide content settings in one singleton: partner id, key fields, the logged-in
 * ContentUserInfo and a cached session. Any caller can read or overwrite these, and updateKeys
 * changes three of them. Alongside that state it offers stateless helpers: it formats counts and
 * times, appends tracking parameters to an article URL, maps Articles and UCenterLogin into the
 * module's bean types, and routes an article to a video or detail page through RouterUtil based on
 * its content type.
 */
package com.heytap.store.content.util

import android.content.Context
import android.net.Uri
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.ArticlesDetail
import com.heytap.store.content.bean.ContentUserInfo
import com.heytap.store.content.protobuf.UCenterLogin

public object ContentUtils {
    public var partnerId: String = "YOUR_PARTNER_ID"
    public var key: String = "YOUR_KEY"
    public var secretKey: String = "YOUR_SECRET_KEY"
    public var keyIndex: String = "2"
    public var userInfo : ContentUserInfo?= null

    public var cachedSession : String=""

    /**
     * 格式化点赞数
     * 1、当点赞数超过1万时，以￥1.1万￥方式显示
     * 2、其他情况显示具体数字
     */
    public fun formatCount(count: Int?): String {
        // Null, zero and negative counts all give an empty string, so callers show nothing rather
        // than 0.
        return if (count != null && count > 0) {
            if (count < 10000) {
                count.toString()
            } else {
                // 点赞数超过1万时，以￥1.1万￥方式显示
                val tempCount = count / 10000.00
                String.format("%.1f万", tempCount)
            }
        } else {
            ""
        }
    }

    public fun formatTwoDigits(time: Int): String {
        return if (time < 10) {
            "0$time"
        } else {
            "$time"
        }
    }

    public fun buildArticleUrl(url : String?, article : ArticlesDetail?) : String{
        if(url.isNullOrEmpty()){
            return ""
        }
        val articleStr = StringBuffer(url)

        article?.let {
            val articleId = it.id
            val mediaId = it.medium?.mediaId

            // The separator depends on whether url already has a query: a?x=1 gets &us=content...,
            // and a gets ?us=content.... A null medium or mediaId is written into uc as the text
            // null by the string template.
            if(url.contains("?")){
                articleStr.append("&us=content&um=${articleId}&uc=$mediaId")
            }else{
                articleStr.append("?us=content&um=${articleId}&uc=$mediaId")
            }
        }
        return articleStr.toString()
    }

    /**
     * This is a getter, so every read asks StatisticsUtil again instead of caching the value.
     */
    val distinctId2: String
        get() = StatisticsUtil.getDistinctId()

    public fun openArticle(context: Context, articles: Articles, tags: String?, source: String, transparent: String = "") {
        // Content types 2 and 5 open the video route with only the id and source. Every other type
        // opens the detail route, which also carries transparent. Both routes percent-encode their
        // values with Uri.encode.
        when (articles.contentType) {
            2,5 -> {
                // 视频
                RouterUtil.openUrl(context,
                    "shopapp://www.store.example/app/community/article/video?video_tid=${articles.id}&source=${Uri.encode(source)}"
                )


            }
            else -> {
                // 图文
                RouterUtil.openUrl(context,
                   "shopapp://www.store.example/app/community/article/detail?article_id=${articles.id}&page_source=${Uri.encode(source)}&content_transparent=${Uri.encode(transparent)}"
                )
            }
        }
    }

    public fun toArticlesDetail(articles: Articles) : ArticlesDetail{
        val articlesDetail = ArticlesDetail().apply {
            id = articles.id
            encodeId = articles.encodeId ?: ""
            title = articles.title.title
            url = articles.url
            source = articles.source
            contentType = articles.contentType
            up = articles.articleInteraction.up
            // Only the first medium is kept. With a null or empty list, medium keeps the
            // ArticlesDetail default.
            articles.articleMedia?.mediums?.let {
                if (it.isNotEmpty()) {
                    medium = it[0]
                }
            }
            newsTags = articles.articleClassification?.newsTags
            transparent = articles.transparent
        }

        return articlesDetail
    }

    /**
     * A null argument leaves the current value in place. secretKey is not touched here.
     */
    public fun updateKeys(key : String?, keyIndex : String?, partnerId : String?){
        if(key != null){
            ContentUtils.key = key
        }

        if(keyIndex != null){
            ContentUtils.keyIndex = keyIndex
        }

        if(partnerId != null){
            ContentUtils.partnerId = partnerId
        }
    }

    public fun toContentUserInfo(user: UCenterLogin): ContentUserInfo?{
        // Returns null when the login result is absent. feedSession comes from the outer
        // UCenterLogin, and all other fields come from its result.
        user.result?.let {
            return ContentUserInfo().apply {
                this.avatar = it.avatar
                this.UID = it.UID
                this.username = it.username
                this.nickname = it.nickname
                this.userType = it.userType
                this.session = it.session
                feedSession = user.feedssession
                domainList = it.domainList
                source = it.source
                syncUserInfoUrl = it.syncUserInfoUrl
                buuid = it.buuid
            }
        }
        return null
    }
}
