/*
 * Bridges JavaScript calls from a topic H5 page to native code: two getters report the
 * share-button and topic switches, and the other methods parse a JSON string argument. Some
 * methods forward the parsed values as a UnifiedDataBundle posted on a UnifiedLiveDataBus group
 * LiveData keyed by mPrivateBusKey plus an event name, leaving any reaction to observers of that
 * group. The rest pack the values into a Bundle stored under "key_topic_extra_bundle" in an Intent
 * and open a topic screen through UnifiedActivityRouter. Every parsing method returns at once on
 * null or empty input, and catches any exception thrown while parsing, posting or routing, logging
 * it under mTag instead of passing it back to the page.
 */
package com.heytap.unified.unified_topic.jsApi

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.unified.comment.base.common.router.UnifiedActivityPath
import com.heytap.unified.comment.base.common.router.UnifiedActivityRouter
import com.heytap.unified.comment.base.common.utils.GsonUtils
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.unified_topic.bean.JsApiReturnResult
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * 评论主题
 */
@JsApiCategory(category = "SDKBrowserTopic")
class UnifiedTopicJsApi(
    private val topicIsOn: Int,
    private val shareFlag: Boolean = false
) : IUnifiedTopicJsInterface {
    /**
     * Log tag passed to UnifiedLogKit by every catch block in this class.
     */
    private val mTag = "BrowserTopicJsApi"

    /**
     * Group name for every event posted on UnifiedLiveDataBus; it starts empty, so the group an
     * event reaches depends on whatever value this holds when the JS call arrives.
     */
    override var mPrivateBusKey: String = ""

    /**
     * Overridden only to delegate to the interface's default implementation.
     */
    override fun initPrivateBusKeyByFragmentViewTag(view: View) {
        super.initPrivateBusKeyByFragmentViewTag(view)
    }

    override fun getInterfaceId(): String {
        return "SDKBrowserTopic"
    }

    /**
     * JS error reports are deliberately ignored.
     */
    override fun notifyJsError(errorMessage: String?) {
        //no-op
    }

    /**
     * Generic JS messages are deliberately ignored.
     */
    override fun dispatchJsMessage(message: String?) {
        //no-op
    }

    /**
     * 返回是否显示分享按钮："1"显示，"0"不显示
     */
    @JsApi(level = 1, name = "isShowShareBtn")
    override fun isShowShareBtn(): String {
        // Maps the constructor flag to a string, for example shareFlag = true gives "1", and wraps
        // it with a leading 0 before Gson serializes it for the page.
        val result = JsApiReturnResult(0, if (shareFlag) "1" else "0")
        return GsonUtils.toJson(result)
    }

    /**
     * 返回话题开关状态
     */
    @JsApi(level = 1, name = "isShowTopic")
    override fun isShowTopic(): String {
        // The Int switch is passed through as text, so topicIsOn = 1 returns "1" and any other
        // value is returned unchanged as its decimal string.
        val result = JsApiReturnResult(0, topicIsOn.toString())
        return GsonUtils.toJson(result)
    }

    /**
     * 通过事件总线分发H5分享数据
     * @param params 参数为JSON字符串
     */
    @JsApi(level = 1, name = "setShareData")
    override fun setShareData(params: String?) {
        // Null or empty input returns before JSON parsing; malformed JSON instead throws inside
        // the try and is only logged.
        if (params == null || params.isEmpty()) {
            return
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(params)
            // optString yields an empty string for a missing key, so absent fields are still
            // posted rather than aborting the event.
            var url = obj.optString("url")
            var topicName = obj.optString("topicName")
            var imageUrl = obj.optString("imageUrl")
            val liveData = UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(mPrivateBusKey, "event_topic_set_share_data")
            val provider = UnifiedDataBundle.PROVIDER
            val data = provider.obtain()
            data.put("key_topic_share_url", url)
            data.put("key_topic_name", topicName)
            data.put("key_topic_image_url", imageUrl)
            // postValue hands the bundle to LiveData, which delivers it on the main thread, so
            // this can be called from the JS bridge thread.
            liveData.postValue(data)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(mTag, "setShareData: error = " + e.message)
        }
    }

    /**
     * 处理列表和详情数据公共逻辑
     * @param params 参数为JSON字符串
     */
    @JsApi(level = 1, name = "setTopicCommonData")
    override fun setTopicCommonData(params: String?) {
        if (params == null || params.isEmpty()) {
            return
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(params)
            // Only the "tab" field is read; the rest of the JSON object is ignored.
            var curTab = obj.optString("tab")
            val liveData = UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(mPrivateBusKey, "event_topic_common_data")
            val provider = UnifiedDataBundle.PROVIDER
            val data = provider.obtain()
            data.put("key_topic_common_detail_tab", curTab)
            liveData.postValue(data)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(mTag, "setTopicCommonData: error = " + e.message)
        }
    }

    /**
     * 查看大图 H5图集大图预览
     * @param params 参数为JSON字符串
     */
    @JsApi(level = 1, name = "showPicDetail")
    override fun showPicDetail(params: String?) {
        if (params == null || params.isEmpty()) {
            return
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(params)
            // getJSONArray throws when "imageList" is missing or not an array, so the catch logs
            // it and no preview event is posted at all.
            val imgArray = obj.getJSONArray("imageList")
            val imgList: MutableList<String> = ArrayList()
            val imgArraySize = imgArray.length()
            for (i in 0 until imgArraySize) {
                imgList.add(imgArray.getString(i))
            }
            // optInt returns 0 when "index" is missing, so the preview then opens at the first
            // image.
            val index = obj.optInt("index")
            val tab = obj.optString("tab")
            val locId = obj.optString("locId")
            val topicId = obj.optString("topicId")
            val topicSource = obj.optString("topicSource")
            val ownerId = obj.optString("ownerId")
            val followId = obj.optString("followId")
            val contentUrl = obj.optString("contentUrl")
            val liveData = UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(mPrivateBusKey, "event_topic_show_pic_detail")
            val provider = UnifiedDataBundle.PROVIDER
            val data = provider.obtain()
            // Unlike the other event methods, this payload travels as an Android Bundle attached
            // to the data bundle, because it carries a string list and an int besides strings.
            val bundle = Bundle()
            // The list is copied into a java.util.ArrayList because putStringArrayList requires
            // that concrete type.
            bundle.putStringArrayList("key_pic_detail_image_list", ArrayList<String>(imgList))
            bundle.putInt("key_pic_detail_current_index", index)
            bundle.putString("key_topic_stat_tab", tab)
            bundle.putString("key_topic_stat_loc_id", locId)
            bundle.putString("key_topic_stat_topic_id", topicId)
            bundle.putString("key_topic_stat_topic_source", topicSource)
            bundle.putString("key_topic_stat_owner_id", ownerId)
            bundle.putString("key_topic_stat_follow_id", followId)
            bundle.putString("key_topic_stat_content_url", contentUrl)
            data.bundle = bundle
            liveData.postValue(data)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(mTag, "showPicDetail: error = " + e.message)
        }
    }

    /**
     * 通过事件总线分发分享选项数据
     * @param params 参数为JSON字符串
     */
    @JsApi(level = 1, name = "showShareOption")
    override fun showShareOption(params: String?) {
        if (params == null || params.isEmpty()) {
            return
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(params)
            var url = obj.optString("url")
            var topicName = obj.optString("topicName")
            var imageUrl = obj.optString("imageUrl")
            val liveData = UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(mPrivateBusKey, "event_topic_reply_comment")
            val provider = UnifiedDataBundle.PROVIDER
            val data = provider.obtain()
            data.put("key_topic_share_url", url)
            data.put("key_topic_name", topicName)
            data.put("key_topic_image_url", imageUrl)
            liveData.postValue(data)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(mTag, "showShareOption: error = " + e.message)
        }
    }

    /**
     * 图文详情 JsApi
     * @param params 参数为JSON字符串
     */ 
    @JsApi(level = 1, name = "startDocDetailActivity")
    override fun startDocDetailActivity(params: String?) {
        if (params == null || params.isEmpty()) {
            return
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(params)
            var url = obj.optString("url")
            var openSource = obj.optString("openSource")
            // The JSON key "source" is stored under the content-source stat key below.
            var contentSource = obj.optString("source")
            var contentId = obj.optString("contentId")
            val liveData = UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(mPrivateBusKey, "event_topic_start_doc_detail_activity")
            val provider = UnifiedDataBundle.PROVIDER
            val data = provider.obtain()
            data.put("key_topic_doc_url", url)
            data.put("key_topic_open_source", openSource)
            data.put("key_topic_doc_stat_content_id", contentId)
            data.put("key_topic_doc_stat_content_source", contentSource)
            liveData.postValue(data)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(mTag, "startDocDetailActivity: error = " + e.message)
        }
    }

    /**
     * 跟进详情页面 JsApi
     * @param params 参数为JSON字符串
     */
    @JsApi(level = 1, name = "startFollowDetailActivity")
    override fun startFollowDetailActivity(params: String?) {
        if (params == null || params.isEmpty()) {
            return
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(params)
            var url = obj.optString("url")
            var topicId = obj.optString("topicId")
            var followId = obj.optString("followId")
            var commentId = obj.optString("commentId")
            var docId = obj.optString("docId")
            var topicName = obj.optString("topicName")
            var commentUrl = obj.optString("commentUrl")
            var locId = obj.optString("locId")
            var topicSource = obj.optString("topicSource")
            var openSource = obj.optString("openSource")
            var topicList = obj.optString("topicList")

            // Route target for the follow detail screen; all parsed fields reach it through the
            // extra bundle, not the bus.
            val followDetailPath = UnifiedActivityPath.TopicPath.TOPIC_FOLLOW
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("key_topic_url", url)
            bundle.putString("key_topic_id", topicId)
            // followId and topicId are each stored twice, under the plain key and under a "stat"
            // key, so both sets of keys are present in the extras.
            bundle.putString("key_topic_follow_id", followId)
            bundle.putString("key_topic_comment_id", commentId)
            bundle.putString("key_topic_doc_id", docId)
            bundle.putString("key_topic_follow_comment_url", commentUrl)
            bundle.putString("key_topic_stat_loc_id", locId)
            bundle.putString("key_topic_stat_topic_id", topicId)
            bundle.putString("key_topic_stat_topic_source", topicSource)
            bundle.putString("key_topic_stat_follow_id", followId)
            bundle.putString("key_topic_open_source", openSource)
            // topicList is forwarded as the raw JSON string, not parsed.
            bundle.putString("key_topic_stat_topic_list", topicList)
            intent.putExtra("key_topic_extra_bundle", bundle)
            UnifiedActivityRouter.startActivity(followDetailPath, intent)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(mTag, "startFollowDetailActivity: error = " + e.message)
        }
    }

    /**
     * 跳转详情页
     * @param params 参数为JSON字符串
     */
    @JsApi(level = 1, name = "startTopicDetailActivity")
    override fun startTopicDetailActivity(params: String?) {
        if (params == null || params.isEmpty()) {
            return
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(params)
            var url = obj.optString("url")
            // Missing "index" yields 0, which then becomes loc id "1" below.
            var index = obj.optInt("index")
            var topicId = obj.optString("topicId")
            var topicName = obj.optString("topicName")
            var topicList = obj.optString("topicList")
            var openSource = obj.optString("openSource")
            var listUrl = obj.optString("listUrl")
            // topicSource 取自 topicList 的第一个元素
            var subTopicObj = JSONObject(JSONArray(topicList).get(0).toString())
            var topicSource = subTopicObj.optString("topicSource")

            val topicDetailPath = UnifiedActivityPath.TopicPath.TOPIC_DETAIL
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("key_topic_url", url)
            bundle.putInt("key_topic_index", index)
            bundle.putString("key_topic_id", topicId)
            bundle.putString("key_topic_name", topicName)
            bundle.putString("key_topic_stat_topic_source", topicSource)
            bundle.putString("key_topic_stat_topic_id", topicId)
            bundle.putString("key_topic_stat_topic_list", topicList)
            bundle.putString("key_topic_open_source", openSource)
            bundle.putString("key_topic_list_url", listUrl)
            // The loc id is the one-based position, for example index 2 becomes "3".
            bundle.putString("key_topic_stat_loc_id", "" + (index + 1))

            intent.putExtra("key_topic_extra_bundle", bundle)
            UnifiedActivityRouter.startActivity(topicDetailPath, intent)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(mTag, "startTopicDetailActivity: error = " + e.message)
        }
    }

    /**
     * 跳转列表布局页
     * @param params 参数为JSON字符串
     */
    @JsApi(level = 1, name = "startTopicListActivity")
    override fun startTopicListActivity(params: String?) {
        if (params == null || params.isEmpty()) {
            return
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(params)
            var url = obj.optString("url")
            var topicList = obj.optString("topicList")
            var openSource = obj.optString("openSource")

            // Despite the local name, this route targets the entry list screen, not the detail
            // screen.
            val topicDetailPath = UnifiedActivityPath.TopicPath.TOPIC_ENTRY_LIST
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("key_topic_url", url)
            // The list is passed on as the raw string from the page; unlike
            // startTopicDetailActivity, nothing is parsed from it here.
            bundle.putString("key_topic_stat_topic_list", topicList)
            bundle.putString("key_topic_open_source", openSource)

            intent.putExtra("key_topic_extra_bundle", bundle)
            UnifiedActivityRouter.startActivity(topicDetailPath, intent)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(mTag, "startTopicListActivity: error = " + e.message)
        }
    }
}
