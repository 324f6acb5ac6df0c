/*
 * Builds request parameters for content feeds, article details, comment counts, likes, follows,
 * product lookups and login, and sends each through a Retrofit service that RetrofitManager
 * creates for one of several base URLs in Urlconfig. Most methods subscribe on the io scheduler,
 * observe on the Android main thread and hand results to the caller's observer. fetchColumn and
 * getNextPageContentFlow instead return the unsubscribed Observable, so the caller picks threads
 * and starts the request. Several methods build their map inside Observable.just("").flatMap, so
 * session values from ContentUtils.userInfo are read only when the stream is subscribed.
 * requestArticleDetails also signs its sorted parameters with a hash before sending.
 */
package com.heytap.store.content.bean

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.content.api.ContentApiServices
import com.heytap.store.content.api.Urlconfig
import com.heytap.store.content.protobuf.UCenterLogin
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.util.Md5Util
import com.heytap.store.platform.tools.GsonUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody

object ContentRepository {
    
    /**
     * Returns the call without subscribeOn or observeOn; nothing is sent until the caller
     * subscribes, and the request runs on whatever thread subscribes.
     */
    fun fetchColumn(columnId: String): Observable<BaseResponseData<ColumnData>> {
        return RetrofitManager.createService(
            ContentApiServices::class.java,
            Urlconfig.storeBaseUrl
        ).getColumn(columnId)
    }
    
    fun requestDocMedia(
        encodeId: String,
        sourceMedia: String,
        observer: HttpResultSubscriber<BaseResponseData<Map<String, Int>>>
    ) {
        // The whole encodeId string goes under the single key "docIds" unchanged, and the map is
        // serialized to a flat JSON object used as the request body.
        val map = mutableMapOf<String, String>()
        map["docIds"] = encodeId
        map["businessType"] = "FEEDS"
        map["sourceMedia"] = sourceMedia
        val json = GsonUtils.toJson(map)
        val body: RequestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitManager
            .createService(ContentApiServices::class.java, Urlconfig.commentBaseUrl)
            .queryBatchCommentCount(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    
    
    fun requestArticleDetails(
        docIds: String, needContentFlag: Boolean, needUpStatus: Boolean, session: String,
        feedsSession: String, observer: HttpResultSubscriber<RespContentData<ArticlesDetail>>
    ) {
        // keyIndex, secretKey (sent as nonce) and partnerId are read from ContentUtils on the
        // calling thread, since this method builds its map eagerly rather than inside a deferred
        // flatMap.
        val keyindex = ContentUtils.keyIndex
        val nonce = ContentUtils.secretKey
        val partnerid = ContentUtils.partnerId
        // Epoch milliseconds rendered as a decimal string, so the signed text and the sent value
        // match exactly.
        val timestamp = "" + System.currentTimeMillis()
        
        // A TreeMap keeps keys in case-sensitive natural order, so the signing string is
        // deterministic: adminReq, docIds, f, feedsSession, keyIndex, needContentFlag,
        // needUpStatus, nonce, partnerId, scene, session, timeStamp.
        val map = TreeMap<String, Any>()
        map["adminReq"] = java.lang.Boolean.FALSE
        map["docIds"] = docIds
        map["needContentFlag"] = needContentFlag
        map["needUpStatus"] = needUpStatus
        map["session"] = session
        map["feedsSession"] = feedsSession
        map["keyIndex"] = keyindex
        map["nonce"] = nonce
        map["partnerId"] = partnerid
        map["timeStamp"] = timestamp
        map["f"] = "json"
        map["scene"] = "oppomall"
        
        // Produces "k1=v1&k2=v2&...&" with a trailing ampersand, so appending "key=..." below
        // completes the last pair; booleans append as "true" or "false".
        val sb = StringBuffer()
        for (key in map.keys) {
            sb.append(key)
            sb.append("=")
            sb.append(map.get(key))
            sb.append("&")
        }
        
        val key = ContentUtils.key
        // ContentUtils.key is used only in the signed text and is never put into the map; the
        // Md5Util result is uppercased before use.
        val md5 = Md5Util.md5(sb.toString() + "key=" + key).uppercase()
        // The sign entry is added after hashing, so it is excluded from its own input but is sent
        // with every other parameter.
        map["sign"] = md5
        RetrofitManager.createService(ContentApiServices::class.java, Urlconfig.feedsBaseUrl)
            .getNewsContent(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    
    
    /**
     * 获取首页信息流---上拉加载
     */
    fun getNextPageContentFlow(
        columnId: String,
        page: String,
        refreshTimes: String
    ): Observable<BaseResponseData<InformationFlow<Articles>>> {
        // The emitted empty string is ignored; it only defers building the map until subscription,
        // so session data reflects the moment of subscription.
        return Observable.just("")
            .flatMap {
                val isCommunityDetail: Boolean = AppConfig.getInstance().isCommunityDetail
                // Missing user info yields empty strings rather than omitting the keys.
                val session = ContentUtils.userInfo?.session ?: ""
                val feedsession = ContentUtils.userInfo?.feedSession ?: ""
                
                val map = mutableMapOf<String, String>()
                // Page size is fixed at 10; page and refreshTimes pass through as given.
                map["count"] = "10"
                map["page"] = page
                map["refreshTimes"] = refreshTimes
                map["session"] = session
                map["feedssession"] = feedsession
                map["columnId"] = columnId
                map["oppoMallUserId"] = ContentUtils.distinctId2
                map["kkua"] = ""
                
                // The AppConfig community-detail flag, read at emission time, selects the New
                // endpoint or the older one; both take the same map and base URL.
                return@flatMap if (AppConfig.getInstance().isCommunityDetail) {
                    RetrofitManager
                        .createService(ContentApiServices::class.java, Urlconfig.storeBaseUrl)
                        .getHomePageInformationFlowNew(map)
                } else {
                    RetrofitManager
                        .createService(ContentApiServices::class.java, Urlconfig.storeBaseUrl)
                        .getHomePageInformationFlow(map)
                }
            }
        
    }
    
    /**
     * 获取视频类的信息流数据----上拉加载
     * @param docId 文章id
     * @param contentType 类型 2：视频
     * @param tags 标签
     * @param page 页数
     * @param refreshTimes  刷新次数
     * @param source 来源 首页：column
     */
    fun getNextPageVideoList(
        docId: String,
        contentType: Int,
        tags: String?,
        page: String,
        refreshTimes: String,
        source: String,
        observer: Observer<RespContentData<Articles>>
    ) {
        // 视频类型传 3，其余传 5
        val recVideoType = if (contentType == 2) 3 else 5
        // Only the exact string "column" counts as the home page; any other source, including an
        // empty one, maps to commoditydetail_mall.
        val flowScene: String = if (source == "column") {  //首页
            "homepage_mall"
        } else {  //非首页
            "commoditydetail_mall"
        }
        // Chosen from contentType and source together: for example contentType 2 with source
        // "column" gives "microvideo", while contentType 1 with source "detail" gives
        // "commodityimmersive" and recVideoType 5.
        val channelShortName: String = if (contentType == 2) {
            if (source == "column") {
                "microvideo"
            } else {
                "commoditymicro"
            }
        } else {
            if (source == "column") {
                "immersivevideo"
            } else {
                "commodityimmersive"
            }
        }
        // Deferred like the feed methods, and the flatMap body runs on the io scheduler set below,
        // so ContentUtils is read off the main thread.
        Observable.just("").flatMap {
            val session = ContentUtils.userInfo?.session ?: ""
            val feedsession = ContentUtils.userInfo?.feedSession ?: ""
            
            val map = mutableMapOf<String, String>()
            map["version"] = "1.0"
            map["count"] = "10"
            map["page"] = page
            map["refreshTimes"] = refreshTimes
            map["type"] = "rec"
            map["channelShortName"] = channelShortName
            map["flowScene"] = flowScene
            map["browserPartner"] = "oppomall"
            map["f"] = "json"
            map["session"] = session
            map["feedssession"] = feedsession
            // A null tags argument is sent as an empty string.
            map["algorithmTags"] = tags ?: ""
            map["docid"] = docId
            map["recVideoType"] = recVideoType.toString()
            map["oppoMallUserId"] = ContentUtils.distinctId2
            
            // Unlike the store feed methods, this goes to feedsBaseUrl; the first two arguments
            // are passed as the fixed values "" and true.
            return@flatMap RetrofitManager
                .createService(ContentApiServices::class.java, Urlconfig.feedsBaseUrl)
                .getList("", true, map)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    
    /**
     * 获取商详的信息流数据----上拉加载
     */
    fun getProductContentFlow(
        spuId: String,
        page: String,
        refreshTimes: String,
        observer: Observer<BaseResponseData<InformationFlow<Articles>>>
    ) {
        // Same parameters as getNextPageContentFlow except spuId replaces columnId, and here the
        // method subscribes the caller's observer itself.
        Observable.just("")
            .flatMap {
                val isCommunityDetail: Boolean = AppConfig.getInstance().isCommunityDetail
                val session = ContentUtils.userInfo?.session ?: ""
                val feedsession = ContentUtils.userInfo?.feedSession ?: ""
                
                val map = mutableMapOf<String, String>()
                map["count"] = "10"
                map["page"] = page
                map["refreshTimes"] = refreshTimes
                map["session"] = session
                map["feedssession"] = feedsession
                map["spuId"] = spuId
                map["oppoMallUserId"] = ContentUtils.distinctId2
                map["kkua"] = ""
                
                // The same community-detail flag picks between the New and older product-detail
                // feed endpoints.
                return@flatMap if (AppConfig.getInstance().isCommunityDetail) {
                    RetrofitManager.createService(ContentApiServices::class.java, Urlconfig.storeBaseUrl)
                        .getProductDetailsInformationFlowNew(map)
                } else {
                    RetrofitManager.createService(ContentApiServices::class.java, Urlconfig.storeBaseUrl)
                        .getProductDetailsInformationFlow(map)
                }

            }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    
    
    /**
     * 按逗号分隔的标签查询商品
     */
    fun getProductsByLabels(labels: String?, observer: HttpResultSubscriber<BaseResponseData<List<Product>>>) {
        // Splits on commas without trimming or dropping blanks: null or "" gives a list holding
        // one empty string, and "a, b" gives "a" and " b".
        val skuIds = (labels ?: "").split(",")
        // The list is serialized to a JSON array string and passed to getSkus as that string, not
        // wrapped in a RequestBody.
        val body = GsonUtils.toJson(skuIds)
        RetrofitManager.createService(ContentApiServices::class.java, Urlconfig.storeBaseUrl)
            .getSkus(body)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    
    /**
     * 文章关注 取关
     *
     * @param articleId  文章docId
     * @param snsMediaId 创作者snsMediaId
     */
    fun requestArticleFollow(articleId: String, snsMediaId: String, observer: Observer<BaseResponseData<Boolean>>) {
        // The map carries no follow or unfollow flag, so the same request is sent for both.
        val map = mutableMapOf<String, String>()
        map["tid"] = articleId
        map["author_uid"] = snsMediaId
        
        RetrofitManager.createService(ContentApiServices::class.java, Urlconfig.storeBaseUrl)
            .praise(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        
    }
    
    fun praiseDoc(docId: String, observer: HttpResultSubscriber<BaseResponseData<Boolean>>) {
        // Only feedSession is sent here, not session; it becomes an empty string when no user info
        // is present.
        val feedsession = ContentUtils.userInfo?.feedSession ?: ""
        
        val map = mutableMapOf<String, String>()
        map["docId"] = docId
        map["source"] = "OPPO"
        map["businessType"] = "FEEDS"
        map["feedssession"] = feedsession
        
        // The map is serialized to a JSON object and sent as an application/json body to
        // likeBaseUrl.
        val body: RequestBody = GsonUtils.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
        
        RetrofitManager.createService(ContentApiServices::class.java, Urlconfig.likeBaseUrl)
            .thumbUp(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    
    /**
     * Builds exactly the same body as praiseDoc; the two differ only in calling thumbUpCancel
     * instead of thumbUp.
     */
    fun cancelPraiseDoc(docId: String, observer: HttpResultSubscriber<BaseResponseData<Boolean>>) {
        val feedsession = ContentUtils.userInfo?.feedSession ?: ""
        
        val map = mutableMapOf<String, String>()
        map["docId"] = docId
        map["source"] = "OPPO"
        map["businessType"] = "FEEDS"
        map["feedssession"] = feedsession
        
        val body: RequestBody = GsonUtils.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitManager.createService(ContentApiServices::class.java, Urlconfig.likeBaseUrl)
            .thumbUpCancel(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    
    /**
     * 用户登录
     *
     * @param loginType 	登录类型
     * @param token 登录用的token
     */
    fun userLogin(loginType: Int, token: String, observer: HttpResultSubscriber<UCenterLogin>) {
        // Deferred so the session values are read at subscription on the io scheduler; the map is
        // typed Any because loginType stays an Int.
        Observable.just("")
            .flatMap {
                val session: String? = ContentUtils.userInfo?.session
                val feedSession = ContentUtils.userInfo?.feedSession ?: ""
                
                val map = mutableMapOf<String, Any>()
                map["loginType"] = loginType
                map["app"] = "oppo-mall"
                map["session"] = session ?: ""
                map["feedssession"] = feedSession
                map["token"] = token
                
                // Sent to cloudBaseUrl with an empty string as the first argument and the
                // parameter map as the second.
                return@flatMap RetrofitManager
                    .createService(ContentApiServices::class.java, Urlconfig.cloudBaseUrl)
                    .userLogin("", map)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
