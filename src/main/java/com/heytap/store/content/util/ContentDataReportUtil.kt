/*
 * Builds analytics payloads for the content feed list, immersive video, content-detail and
 * activity screens, and hands each one to the store's tracking proxy. Every function fills a
 * JSONObject, wraps it in EventData and passes it to the proxy from
 * HTStoreFacade.getTrackProxy(0). The safe call means nothing is sent when that proxy is null.
 * Page-view, list-click and play-time reports are sent on the caller's thread. reportVideoClick
 * and reportContentEvent build the JSON immediately but queue the send on AppThreadExecutor. The
 * detail-page click helpers all pass through reportContentDetailClick into reportContentEvent,
 * which adds the fields shared by every detail event.
 */
package com.heytap.store.content.util

import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.ArticlesDetail
import com.heytap.store.content.bean.Product
import com.heytap.store.platform.track.EventData
import org.json.JSONObject

/**
 * Keys and labels shared by reportActivityPageView, reportContentListClick and reportContentEvent,
 * so the same key strings appear in every payload.
 */
internal val pageDetailKey = "page_detail"
internal val attachKey = "attach"
internal val activityPageViewEvent = "ActivityPageView"
internal val contentListPageName = "内容列表页"
internal val seedingPageName = "种草圈页"
internal val moduleKey = "module"
internal val videoTypeLabel = "视频"
internal val imageTypeLabel = "图片"

fun reportStoreFeedListView(enter: Boolean) {
    val json = JSONObject().apply {
        put("page_id", "21041")
        put("page_name", "商城信息流列表页")
        // One function covers both ends of a visit: true sends "enter" and false sends "leave".
        put("page_view_type", if (enter) "enter" else "leave")
    }
    val eventData = EventData<JSONObject>().apply {
        value = json
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("PageViewScreen", eventData)
}

fun reportVideoImmersivePageView(article: Articles, enter: Boolean) {
    val json = JSONObject().apply {
        // A missing title or a missing first medium becomes an empty string, so page_title and
        // adName are always present in this payload.
        val title: String = article.title.title ?: ""
        val adName: String = article.articleMedia?.mediums?.firstOrNull()?.name ?: ""
        put("page_id", "21042")
        put("page_name", "视频沉浸连播页")
        put("page_view_type", if (enter) "enter" else "leave")
        put("page_title", title)
        put("adId", article.id)
        put("adName", adName)
        put("content_transparent", article.transparent)
    }
    val eventData = EventData<JSONObject>().apply {
        value = json
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("PageViewScreen", eventData)
}

fun reportActivityPageView(pageName: String, id: String, columnTitle: String? = null) {
    val json = JSONObject().apply {
        put(pageDetailKey, pageName)
        put(attachKey, id)
        // page_title is added only when columnTitle is non-null; otherwise the key is absent
        // rather than empty.
        columnTitle?.let {
            put("page_title", columnTitle)
        }
    }
    val eventData = EventData<JSONObject>().apply {
        value = json
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent(activityPageViewEvent, eventData)
}

fun reportStoreDetailPageView(enter: Boolean) {
    val json = JSONObject().apply {
        put("page_id", "21043")
        put("page_name", "商城信息流详情页")
        put("page_view_type", if (enter) "enter" else "leave")
        // content_transparent is read from ContentUtils.cachedSession rather than from an article,
        // so it carries whatever value was cached there when this runs.
        put("content_transparent", ContentUtils.cachedSession)
    }
    val eventData = EventData<JSONObject>().apply {
        value = json
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("PageViewScreen", eventData)
}

/**
 * 视频点击
 */
fun reportVideoClick(article: Articles) {
    val title: String = article.title.title ?: ""
    val adName: String = article.articleMedia?.mediums?.firstOrNull()?.name ?: ""
    val eventJson = JSONObject().apply {
        put("act_code", "20083073")
        put("page_title", title)
        put("adId", article.id)
        put("adName", adName)
        put("content_transparent", article.transparent)
    }
    // The article is read on the caller's thread; only the proxy call is queued, so later changes
    // to the article do not alter this event.
    AppThreadExecutor.getInstance().executeNormalTask {
        sendVideoEvent(eventJson)
    }
}

private fun sendVideoEvent(eventJson: JSONObject) {
    val eventData = EventData<JSONObject>().apply {
        value = eventJson
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("content_video", eventData)
}

/**
 * 视频播放时长
 */
fun reportVideoPlayTime(article: Articles, duration: Int) {
    // A duration of zero or below is dropped without sending anything; accepted values go out as
    // strings, for example 15 becomes "15".
    if (duration < 1) return
    val json = JSONObject().apply {
        val title: String = article.title.title ?: ""
        val adName: String = article.articleMedia?.mediums?.firstOrNull()?.name ?: ""
        put("act_code", "20083207")
        put("video_play_time", "$duration")
        put("page_title", title)
        put("adId", article.id)
        put("adName", adName)
        put("content_transparent", article.transparent)
    }
    val eventData = EventData<JSONObject>().apply {
        value = json
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("content_video", eventData)
}

/**
 * 点击“评论图标”
 */
fun reportReviewClick(
    article: ArticlesDetail?,
    products: List<Product>? = null,
    reviews: Int
) {
    // The count is passed as the reviews string under module "评论"; because that module is
    // non-empty, reportContentEvent attaches the reviews field.
    reportContentDetailClick(article, products, "评论", null, null, null, "$reviews")
}

/**
 * 内容详情页·点击事件
 */
fun reportContentDetailClick(
    article: ArticlesDetail?,
    products: List<Product>? = null,
    content_module: String? = null,
    content_object: String? = null,
    content_detail: String? = null,
    currentLikes: String? = null,
    reviews: String? = null
) {
    // A null article ends here with no event; reportContentEvent repeats the same guard for its
    // other callers.
    if (article == null) return
    reportContentEvent("content_detail_clk", article, products, content_module, content_object, content_detail, currentLikes, reviews)
}

/**
 * 点击“点赞”
 */
fun reportLikeClick(
    article: ArticlesDetail?,
    products: List<Product>? = null,
    likeStatus: String,
    likes: Int
) {
    // likeStatus becomes content_detail and the like count becomes CurrentLikes, for example 42
    // becomes "42".
    reportContentDetailClick(article, products, "点赞", "内容", likeStatus, "$likes", null)
}

/**
 * 点击“商品”
 */
fun reportProductClick(
    article: ArticlesDetail?,
    products: List<Product>? = null,
    content_object: String
) {
    if (article == null) return
    reportContentDetailClick(article, products, "点商品", content_object, null, null, null)
}

/**
 * 点击“拉起选择浮层”
 */
fun reportFloatingLayerOpen(
    article: ArticlesDetail?,
    products: List<Product>? = null
) {
    reportContentDetailClick(article, products, "拉起选择浮层", null, null, null, null)
}

/**
 * 信息流列表页点击事件
 */
fun reportContentListClick(
    article: Articles,
    position: String,
    module: String,
) {
    val title: String = article.title.title ?: ""
    // contentType 2 or 5 is labelled with the video label, and every other value, including an
    // unset one, with the image label; reportContentEvent uses the same mapping.
    val adDetail = if(article.contentType == 2 || article.contentType == 5) {
        videoTypeLabel
    } else {
        imageTypeLabel
    }
    val adName = article.articleMedia?.mediums?.firstOrNull()?.name ?: ""
    val mediaId = article.articleMedia?.mediums?.firstOrNull()?.mediaId ?: ""
    val json = JSONObject().apply {
        put("module", module)
        put("adId", article.id)
        put("page_title", title)
        put("adPosition", position)
        put("addetail", adDetail)
        put("adName", adName)
        put("content_transparent", article.transparent)
        // attach 为媒体id
        put(attachKey, mediaId)
        // attach2 is added only when the classification and its newsTags are both non-null.
        article.articleClassification?.newsTags?.let {
            put("attach2", it)
        }
        // 判断images里面是否有imageType==3
        val hasLive = article.images?.any { it.imageType == 3 }
        // hasLive is null when images is null, and that case is treated like false, so adStatus is
        // then an empty string rather than being left out.
        if (hasLive == true) {
            put("adStatus", "live图")
        } else {
            put("adStatus", "")
        }
    }
    val eventData = EventData<JSONObject>().apply {
        value = json
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent("contentlist_clk", eventData)
}

/**
 * 内容详情页事件
 */
fun reportContentEvent(
    event: String,
    article: ArticlesDetail?,
    products: List<Product>? = null,
    content_module: String? = null,
    content_object: String? = null,
    content_detail: String? = null,
    currentLikes: String? = null,
    reviews: String? = null
) {
    if (article == null) return
    val json = JSONObject().apply {
        put(moduleKey, "内容")
        // Unlike the list events, which read title.title with an empty fallback, the detail event
        // puts article.title as it is.
        put("page_title", article.title)
        put("adId", article.id)
        val adDetail = if(article.contentType == 2 || article.contentType == 5) {
            videoTypeLabel
        } else {
            imageTypeLabel
        }
        put("addetail", adDetail)
        // adName and attach are left out when the medium or its field is null, whereas the list
        // event sends empty strings in that case.
        article.medium?.name?.let {
            put("adName", it)
        }
        article.medium?.mediaId?.let {
            put(attachKey, it)
        }
        article.newsTags?.let {
            put("attach2", it)
        }
        if (!products.isNullOrEmpty()) {
            // 上报商品
            val spu = StringBuffer()
            val goods = StringBuffer()
            products.forEach { product ->
                product.goodsSpuId?.let {
                    spu.append("${it}")
                    spu.append(",")
                }
                product.goodsSkuId?.let {
                    goods.append("${it}")
                    goods.append(",")
                }
            }
            if (spu.isNotEmpty()) {
                put("product_ID_SPU", spu.deleteCharAt(spu.length - 1))
            }
            if (goods.isNotEmpty()) {
                put("product_ID", goods.deleteCharAt(goods.length - 1))
            }
        }
        // The click-detail fields are attached only when content_module is non-empty.
        // reportContentDetailView passes no module, so view events carry only the shared fields.
        if (!content_module.isNullOrEmpty()) {
            content_module?.let {
                put("content_module", it)
            }
            content_object?.let {
                put("content_object", it)
            }
            content_detail?.let {
                put("content_detail", it)
            }
            currentLikes?.let {
                put("CurrentLikes", it)
            }
            reviews?.let {
                put("reviews", it)
            }
        }
    }
    // The payload is complete before this point; only delivery runs on the executor, using the
    // caller's event name.
    AppThreadExecutor.getInstance().executeNormalTask { sendTrackEvent(event, json) }
}

/**
 * This works the same way as sendVideoEvent but takes the event name as a parameter, so every
 * detail event shares one send path.
 */
private fun sendTrackEvent(event: String, eventJson: JSONObject) {
    val eventData = EventData<JSONObject>().apply {
        value = eventJson
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent(event, eventData)
}

/**
 * Sends the content_detail_view event, carrying only the shared article and product fields and no
 * click-specific ones.
 */
fun reportContentDetailView(
    article: ArticlesDetail,
    products: List<Product>? = null
) {
    reportContentEvent("content_detail_view", article, products)
}
