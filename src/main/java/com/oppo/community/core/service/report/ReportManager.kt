/*
 * Builds analytics events for the community screens and sends them through the track proxy in slot
 * 0 of HTStoreFacade. Most public methods copy their arguments or a bean into a LinkedHashMap
 * under fixed event keys and pass it to trackEvent. trackEvent first calls reportEventWithSource.
 * In the community app it then rewrites "社区" to "首页" in the module value before wrapping the map
 * in a JSONObject. The exposure methods instead attach the JSON to a view through ExposureUtil or
 * an exposure layout, so the event is tied to the view rather than sent at call time.
 * initStatistics must run first: until slot 0 holds a proxy, the final send in trackEvent is
 * skipped.
 */
package com.oppo.community.core.service.report

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.SPUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.platform.track.SAStatisticsConfig
import com.heytap.store.platform.track.StatisticsConfig
import com.heytap.store.platform.trackdomestic.SAStatistics
import com.heytap.store.product_support.widget.ExposureConstraintLayout
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.report.bean.ContentClickBean
import com.oppo.community.core.service.report.bean.ContentViewBean
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout
import org.json.JSONObject

/**
 * Holds no mutable fields of its own. The shared state it relies on is the ExposureUtil singleton,
 * the HTStoreFacade proxy registry and the us/um strings read through SPUtils.
 */
object ReportManager {

    /** The object itself, for callers that reach it as ReportManager.instance. */
    val instance: ReportManager
        get() = this

    /**
     * Read only by initStatistics, which hands it to the statistics config as the server URL.
     */
    private const val saServerUrl = "https://analytics.example/report"

    //region 关注列表
    fun reportTopicFollowClick(topicID: String, topicName: String, attach: String) {
        // Page and module ids and names are fixed literals. Only the element id, element name and
        // attach come from the caller. The event goes through trackEvent as Prod_Func_Clk.
        val param = LinkedHashMap<String, String>()
        param["page_id"] = "100001"
        param["page_nm"] = "关注列表页"
        param["module_id"] = "01"
        param["module_nm"] = "话题关注列表"
        param["element_id"] = topicID
        param["element_nm"] = topicName
        param["attach"] = attach

        trackEvent("Prod_Func_Clk", param)
    }
    //endregion

    //region 视频浏览事件
    fun reportContentVideo(
        contentID: String,
        contentDetail: String,
        videoPlayTime: String,
        videoDuration: String,
        pageTitle: String,
        module: String,
        contentTransparent: String
    ) {
        // Every value is a caller-supplied string, sent as content_video through trackEvent.
        val param = LinkedHashMap<String, String>()
        param["content_ID"] = contentID
        param["content_detail"] = contentDetail
        param["video_play_time"] = videoDuration
        param["video_duration"] = videoPlayTime
        param["page_title"] = pageTitle
        param["module"] = module
        param["content_transparent"] = contentTransparent
        trackEvent("content_video", param)
    }
    //endregion

    //region 曝光相关上报

    /**
     * 设置滑动列表的滚动监听
     * @param orientation
     * @param recyclerView
     */
    fun attachExposureListener(
        recyclerView: RecyclerView,
        orientation: Int = LinearLayoutManager.VERTICAL
    ) {
        // Adds a new listener on each call, so calling this twice on the same RecyclerView leaves
        // two ExposureScrollListener instances attached. The orientation defaults to vertical for
        // ordinary lists.
        recyclerView.addOnScrollListener(
            ExposureScrollListener(orientation)
        )
    }

    fun attachAdExposure(itemView: View, bean: ItemExposureBean) {
        // The JSON is attached to itemView rather than sent now. It does not pass through
        // trackEvent, so the module rewrite is done here by hand.
        val jsonObject = JSONObject()
        val module = bean.module
        // In the community app "社区" in the module becomes "首页", for example "社区推荐" becomes "首页推荐".
        // Otherwise the module is sent as it is.
        jsonObject.put(
            "module",
            if (GlobalParams.isCommunityAPP()) bean.module.replace("社区", "首页") else module
        )
        jsonObject.put("module_type", bean.moduleType)
        jsonObject.put("module_code", bean.moduleCode)
        jsonObject.put("experiment_id", bean.experimentID)
        jsonObject.put("adPosition", bean.adPosition)
        jsonObject.put("adId", bean.adID)
        jsonObject.put("adName", bean.adName)
        jsonObject.put("addetail", bean.adDetail)
        jsonObject.put("adStatus", bean.adStatus)
        jsonObject.put("attach", bean.attach)
        jsonObject.put("content_transparent", bean.contentTransparent)
        // content_ID is included here, unlike in reportAdExposureLayout, which otherwise sets the
        // same keys.
        jsonObject.put("content_ID", bean.contentId)
        ExposureUtil.attachExposure(itemView, Exposure("storeapp_ad_exp", jsonObject))
    }

    fun attachExposure(itemView: View, map: Map<String, String>, eventData: String) {
        // The map is copied into JSON as given, with no module rewrite and no call to
        // reportEventWithSource. The caller's eventData string is used as the event name.
        val jsonObject = JSONObject(map)
        ExposureUtil.attachExposure(itemView, Exposure(eventData, jsonObject))
    }

    fun reportAdExposureLayout(view: ExposureConstraintLayout, bean: ItemExposureBean) {
        // Carries the same fields and module rewrite as attachAdExposure except content_ID. The
        // values are handed to the layout's startExposure instead of ExposureUtil.
        val sensorsBean = SensorsBean()
        val module = bean.module
        sensorsBean.setValue(
            "module",
            if (GlobalParams.isCommunityAPP()) bean.module.replace("社区", "首页") else module
        )
        sensorsBean.setValue("module_type", bean.moduleType)
        sensorsBean.setValue("module_code", bean.moduleCode)
        sensorsBean.setValue("experiment_id", bean.experimentID)
        sensorsBean.setValue("adPosition", bean.adPosition)
        sensorsBean.setValue("adId", bean.adID)
        sensorsBean.setValue("adName", bean.adName)
        sensorsBean.setValue("addetail", bean.adDetail)
        sensorsBean.setValue("adStatus", bean.adStatus)
        sensorsBean.setValue("attach", bean.attach)
        sensorsBean.setValue("content_transparent", bean.contentTransparent)
        view.startExposure("storeapp_ad_exp", sensorsBean)
    }

    fun reportCommunityAdExposure(
        view: CommunityExposureConstraintLayout,
        bean: ItemExposureBean,
        repeatExp: Boolean
    ) {
        // Unlike the other ad exposures, there is no module rewrite here. experiment_id, attach
        // and content_transparent are not set, and the bean's code goes out under "code".
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", bean.module)
        sensorsBean.setValue("module_type", bean.moduleType)
        sensorsBean.setValue("module_code", bean.moduleCode)
        sensorsBean.setValue("adPosition", bean.adPosition)
        sensorsBean.setValue("adId", bean.adID)
        sensorsBean.setValue("adName", bean.adName)
        sensorsBean.setValue("addetail", bean.adDetail)
        sensorsBean.setValue("adStatus", bean.adStatus)
        sensorsBean.setValue("code", bean.code)

        // repeatExp 不参与上报，固定传 false
        view.trackExposure(
            "storeapp_ad_exp",
            sensorsBean,
            false
        )
    }

    fun reportExposure(itemView: View) {
        // Asks the shared ExposureUtil to check this view. Views that were never given an exposure
        // by the attach methods above have no event of their own to report.
        ExposureUtil.getInstance().checkExposure(itemView)
    }
    //endregion

    //region sensor 上传JSONObject


    fun trackEvent(event: String, map: Map<String, Any>) {
        // reportEventWithSource runs before the map is touched, so its custom event goes out even
        // when the proxy lookup below finds nothing.
        reportEventWithSource(event)
        if (GlobalParams.isCommunityAPP()) {
            // A map with no "module" key gets an empty "module" entry in the community app. The
            // cast writes into the caller's own map, so the rewritten value stays in it after the
            // call.
            val module = map["module"]?.toString() ?: ""
            (map as MutableMap<String, Any>)["module"] = module.replace("社区", "首页")
        }
        val eventData = EventData<JSONObject>()
        val jsonObj = JSONObject(map)
        eventData.value = jsonObj
        // With no proxy registered in slot 0, the safe call skips the send without an error.
        HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent(event, eventData)
    }

    fun trackEventForced(event: String, map: Map<String, Any>, forced: Boolean) {
        // Same path as trackEvent but with no module rewrite, so the module goes out exactly as
        // passed. The forced argument is not read in this body.
        reportEventWithSource(event)
        val eventData = EventData<JSONObject>()
        val jsonObj = JSONObject(map)
        eventData.value = jsonObj
        HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent(event, eventData)
    }

    /**
     * 处理UM广告
     */
    fun parseUmFromUrl(url: String): String {
        // "x?a=1&um=abc&b=2" gives "abc", "x?um=abc" gives "abc", and "x?um=&b=2" gives "". With
        // no "um" parameter it returns "direct".
        return parseParamFromUrl(url, "um")
    }

    /**
     * 处理US广告
     */
    fun parseUsFromUrl(url: String): String {
        // Same rule as parseUmFromUrl, for "us". For example, "x?us=k1&y=2" gives "k1".
        return parseParamFromUrl(url, "us")
    }

    /** The value of the parameter named exactly [name], up to the next "&" or the end; "direct" without one. */
    private fun parseParamFromUrl(url: String, name: String): String {
        // The name must start the string or follow "?" or "&". So "x?sum=5" does not match "um",
        // while "um=abc" at the very start does. Only the first match counts: "x?um=a&um=b" gives
        // "a". Group 2 is the value, which stops at the next "&".
        val match = Regex("(^|[?&])$name=([^&]*)").find(url)
        return if (match != null) {
            match.groupValues[2]
        } else {
            "direct"
        }
    }

    /**
     * Click on a home module item: the arguments in the order of [reportAdClickWithSearch], sent
     * as the same storeapp_ad_clk event without a search id.
     */
    fun reportClick(
        module: String,
        moduleType: String,
        moduleCode: String,
        experimentID: String,
        adPosition: String,
        adID: String,
        adName: String,
        adDetail: String,
        adStatus: String,
        transparent: String = ""
    ) {
        // transparent is passed by name because reportAdClickWithSearch takes it after adStatus,
        // next to other defaulted string parameters. attach, transparentData and contentID stay
        // empty and no search_id is sent.
        reportAdClickWithSearch(
            module, moduleType, moduleCode, experimentID, adPosition, adID, adName, adDetail,
            adStatus, transparent = transparent
        )
    }

    /**
     * A home component (banner page) being shown: HomeRecommendFragment calls it when the banner
     * is built and on each page selected, so it goes out as a storeapp_ad_exp exposure.
     */
    fun reportComponentClick(
        module: String,
        moduleType: String,
        moduleCode: String,
        experimentID: String,
        adPosition: String,
        adID: String,
        adName: String,
        adDetail: String,
        adStatus: String
    ) {
        // The transparent value is left at its default, so both transparent and
        // content_transparent go out empty.
        reportAdExposureWithSearch(
            module, moduleType, moduleCode, experimentID, adPosition, adID, adName, adDetail, adStatus
        )
    }

    /**
     * Click on a home module, in the names the home module builders use: the same click as
     * [reportClick], eventCodeValue being the module, relativeSpaceCode the module type,
     * moduleVersion the experiment id, contentCode and contentTitle the ad id and name, asyncFlag
     * the ad detail and userAction the content transparent.
     */
    fun reportContentClick(
        eventCodeValue: String,
        relativeSpaceCode: String,
        moduleCode: String,
        moduleVersion: String,
        position: String,
        contentCode: String,
        contentTitle: String,
        asyncFlag: String,
        adStatus: String = "",
        userAction: String = ""
    ) {
        // Maps position to adPosition. It leaves adStatus and userAction empty unless the caller
        // supplies them.
        reportClick(
            eventCodeValue, relativeSpaceCode, moduleCode, moduleVersion, position, contentCode,
            contentTitle, asyncFlag, adStatus, transparent = userAction
        )
    }

    /** A ranking module being shown; adStatus names the ranking kind. */
    fun reportRankingExposure(
        module: String,
        moduleType: String,
        moduleCode: String,
        experimentID: String,
        adPosition: String,
        adID: String,
        adName: String,
        adDetail: String,
        adStatus: String
    ) {
        // Same call as reportComponentClick. The two methods differ only in what their callers
        // pass.
        reportAdExposureWithSearch(
            module, moduleType, moduleCode, experimentID, adPosition, adID, adName, adDetail, adStatus
        )
    }

    /**
     * Click on a ranking item. positionType goes out as experiment_id, and a non-empty searchKey
     * as search_id.
     */
    fun adClick(
        module: String,
        moduleType: String,
        moduleCode: String,
        positionType: String,
        adPosition: String,
        adId: String,
        adName: String,
        searchKey: String,
        adStatus: String,
        adDetail: String
    ) {
        // searchKey "" becomes null, so search_id is left out of the event. A key such as "phone"
        // is sent as search_id "phone".
        reportAdClickWithSearch(
            module = module,
            moduleType = moduleType,
            moduleCode = moduleCode,
            experimentID = positionType,
            adPosition = adPosition,
            adID = adId,
            adName = adName,
            adDetail = adDetail,
            adStatus = adStatus,
            searchId = searchKey.ifEmpty { null }
        )
    }
    //endregion

    //region init

    /**
     * 初始化配置
     */
    fun initStatistics(context: Context) {

        //环境配置
        val saConfig: SAStatisticsConfig = SAStatisticsConfig.Builder()
            .setContext(context)
            .setAutoTrackEventType(3)
            .setReportEnable(true)
            .setServerUrl(saServerUrl)
            .setDebug(true)
            .build()
        // The SA settings are wrapped in a StatisticsConfig. That config is what the proxy
        // receives.
        val config = StatisticsConfig.Builder()
            .setSaConfig(saConfig)
            .build()
        // Registration must come before the getTrackProxy(0) call below. Otherwise the safe call
        // would find no proxy and the config would never be set.
        HTStoreFacade.getInstance().registerTrackProxy(0, SAStatistics())
        HTStoreFacade.getInstance().getTrackProxy(0)?.setConfig(config)
    }

    //endregion

    //region 延迟上报

    fun enableExposure(recyclerView: RecyclerView) {
        // The condition is set on the shared ExposureUtil instance, so it applies to every list
        // that uses ExposureUtil, not only this one. It is set before delayExposure so the list is
        // handled under the new condition.
        ExposureUtil.getInstance()
            .setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        ExposureUtil.getInstance().delayExposure(recyclerView)
    }

    fun clearExposureCache() {
        // Empties ExposureUtil's has-exposure set on the shared instance. This affects every list
        // at once.
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    //endregion


    fun reportContentClick(bean: ContentClickBean) {
        val param = LinkedHashMap<String, String>()
        // content_name is filled from the bean's moduleName. module_code comes from moduleCode.
        param["content_category"] = bean.content_category
        param["module"] = bean.module
        param["module_code"] = bean.moduleCode
        param["content_name"] = bean.moduleName
        param["content_ID"] = bean.content_ID
        param["content_detail"] = bean.content_detail
        param["content_type"] = bean.content_type
        param["content_status"] = bean.content_status
        param["content_transparent"] = bean.content_transparent

        trackEvent("community_content_clk", param)
    }

    fun reportContentClickDetail(
        contentCategory: String,
        module: String,
        contentID: String,
        contentDetail: String,
        contentType: String,
        contentStatus: String,
        contentTransparent: String,
        sourceModule: String = ""
    ) {
        // The module argument goes out under content_name, and no "module" key is written. In the
        // community app, trackEvent then adds "module" as an empty string.
        val param = LinkedHashMap<String, String>()
        param["content_category"] = contentCategory
        param["content_name"] = module
        param["content_ID"] = contentID
        param["content_detail"] = contentDetail
        param["content_type"] = contentType
        param["content_status"] = contentStatus
        param["content_transparent"] = contentTransparent
        param["Source_Module"] = sourceModule


        trackEvent("community_content_clk", param)
    }


    fun reportContentView(bean: ContentViewBean) {
        // The map holds Any because view_duration is a number taken straight from the bean, not
        // converted to text.
        val param = LinkedHashMap<String, Any>()

        param["content_category"] = bean.content_category
        param["Source_Module"] = bean.Source_Module
        param["content_ID"] = bean.content_ID
        param["content_detail"] = bean.content_detail
        param["content_type"] = bean.content_type
        param["content_status"] = bean.content_status
        param["view_duration"] = bean.Duration
        param["community_is_all_view"] = bean.is_all_view
        param["content_transparent"] = bean.content_transparent

        trackEvent("community_content_view", param)
    }

    fun reportContentViewDuration(
        contentCategory: String,
        sourceModule: String,
        contentID: String,
        contentDetail: String,
        contentType: String,
        contentStatus: String,
        duration: Long,
        isAllView: String,
        contentTransparent: String
    ) {
        // Same keys as reportContentView, filled from separate arguments. The duration stays a
        // Long in the JSON.
        val param = LinkedHashMap<String, Any>()

        param["content_category"] = contentCategory
        param["Source_Module"] = sourceModule
        param["content_ID"] = contentID
        param["content_detail"] = contentDetail
        param["content_type"] = contentType
        param["content_status"] = contentStatus
        param["view_duration"] = duration
        param["community_is_all_view"] = isAllView
        param["content_transparent"] = contentTransparent

        trackEvent("community_content_view", param)
    }

    fun reportElementClick(
        pageID: String,
        pageName: String,
        module: String,
        positionID: String,
        elementName: String
    ) {
        // Keys are page_id, page_name, module, position_id and element_name. In the community app
        // the module value is rewritten by trackEvent.
        val param = LinkedHashMap<String, String>()

        param["page_id"] = pageID
        param["page_name"] = pageName
        param["module"] = module
        param["position_id"] = positionID
        param["element_name"] = elementName

        trackEvent("ElementClick", param)
    }

    fun reportModuleClick(module: String, clickDetail: String) {
        // Only two keys. The click detail goes out as clk_detail.
        val param = LinkedHashMap<String, String>()

        param["module"] = module
        param["clk_detail"] = clickDetail

        trackEvent("community_module_clk", param)
    }

    fun reportPageView(module: String, attach: String, duration: Long) {
        // The duration is kept as a number. The attach string is passed through unchanged.
        val param = LinkedHashMap<String, Any>()

        param["module"] = module
        param["attach"] = attach
        param["view_duration"] = duration

        trackEvent("community_page_view", param)
    }

    /**
     * 发布成功
     * source：发帖来源
     * publishType: 发布类型
     * hasTitle： 是否有标题
     * isText：是否有描述，
     * photoCount：是否有图片
     * videoCount：是否有视频
     * topicID：是否有话题id
     * sectionName：圈子ID 没有为empty
     * tid：帖子ID
     */
    fun reportPublishSent(
        source: String, publishType: String,
        hasTitle: String, isText: String,
        photoCount: String, videoCount: String,
        topicID: String, sectionName: String, tid: String
    ) {
        // sectionName is sent as Circle_ID and tid as Article_ID. All values are strings supplied
        // by the caller.
        val param = LinkedHashMap<String, String>()

        param["article_source"] = source
        param["Publish_Type"] = publishType
        param["Is_Title"] = hasTitle
        param["Is_Text"] = isText
        param["Photo_Count"] = photoCount
        param["Video_Count"] = videoCount
        param["Topic_ID"] = topicID
        param["Circle_ID"] = sectionName
        param["Article_ID"] = tid

        trackEvent("Publish_Sent", param)
    }

    fun reportComment(
        contentID: String, userID: String,
        commentType: String, hasPicture: String,
        functionType: String, hasMention: String
    ) {
        // The user id goes out as community_user_ID. The other flags are passed through as given.
        val param = LinkedHashMap<String, String>()

        param["content_ID"] = contentID
        param["community_user_ID"] = userID
        param["comment_type"] = commentType
        param["Has_Picture"] = hasPicture
        param["Function_Type"] = functionType
        param["Has_mention"] = hasMention

        trackEvent("community_comment", param)
    }


    fun reportAdClick(bean: ItemExposureBean) {
        // The ItemExposureBean counterpart of reportAdClickWithSearch. It also sends the bean's
        // code and content_ID and never sends search_id.
        val param = LinkedHashMap<String, String>()

        param["module"] = bean.module
        param["module_type"] = bean.moduleType
        param["module_code"] = bean.moduleCode
        param["experiment_id"] = bean.experimentID
        param["adPosition"] = bean.adPosition
        param["adId"] = bean.adID
        param["adName"] = bean.adName
        param["adStatus"] = bean.adStatus
        param["addetail"] = bean.adDetail
        param["content_transparent"] = bean.contentTransparent
        param["attach"] = bean.attach
        param["code"] = bean.code
        param["content_ID"] = bean.contentId

        trackEvent("storeapp_ad_clk", param)
    }

    fun reportAdClickWithSearch(
        module: String,
        moduleType: String,
        moduleCode: String,
        experimentID: String,
        adPosition: String,
        adID: String,
        adName: String,
        adDetail: String,
        adStatus: String,
        transparent: String = "",
        attach: String = "",
        transparentData: String = "",
        searchId: String? = null,
        contentID: String =""
    ) {

        // transparent goes out as content_transparent, while transparentData goes out under the
        // plain "transparent" key.
        val param = LinkedHashMap<String, String>()

        param["module"] = module
        param["module_type"] = moduleType
        param["module_code"] = moduleCode
        param["experiment_id"] = experimentID
        param["adPosition"] = adPosition
        param["adId"] = adID
        param["adName"] = adName
        param["adStatus"] = adStatus
        param["addetail"] = adDetail
        param["content_transparent"] = transparent
        param["attach"] = attach
        param["transparent"] = transparentData
        // search_id is present only for a non-null searchId. An empty string is still sent as an
        // empty value, which is why adClick turns "" into null first.
        if (searchId != null) {
            param["search_id"] = searchId
        }
        // content_ID is always present, empty when the caller gives none.
        param["content_ID"] = contentID

        trackEvent("storeapp_ad_clk", param)
    }

    fun reportAdExposureBean(bean: ItemExposureBean) {
        // Sent at once through trackEvent, not attached to a view. The bean's attach, code and
        // contentId are not included.
        val map = LinkedHashMap<String, String>()
        map["module"] = bean.module
        map["module_type"] = bean.moduleType
        map["module_code"] = bean.moduleCode
        map["experiment_id"] = bean.experimentID
        map["adPosition"] = bean.adPosition
        map["adId"] = bean.adID
        map["adName"] = bean.adName
        map["adStatus"] = bean.adStatus
        map["addetail"] = bean.adDetail
        map["content_transparent"] = bean.contentTransparent
        trackEvent("storeapp_ad_exp", map)
    }

    /**
     * A module shown on screen, sent at once as an ad exposure with the given fields.
     */
    fun reportModuleExposure(
        module: String, moduleType: String, moduleCode: String, experimentId: String,
        adPosition: String, adId: String, adName: String, adStatus: String, adDetail: String
    ) {
        // Fields not assigned here keep the values ItemExposureBean starts with. This includes
        // contentTransparent, which reportAdExposureBean also sends.
        reportAdExposureBean(ItemExposureBean().apply {
            this.module = module
            this.moduleType = moduleType
            this.moduleCode = moduleCode
            this.experimentID = experimentId
            this.adPosition = adPosition
            this.adID = adId
            this.adName = adName
            this.adStatus = adStatus
            this.adDetail = adDetail
        })
    }

    /**
     * An exposure sent at once (not on visibility), with the fields of [reportAdExposureBean]
     * plus content_ID, as ArticleFlowAdapter reports a post row shown or opened.
     */
    fun reportContentExposure(
        module: String,
        moduleType: String,
        moduleCode: String,
        experimentID: String,
        adPosition: String,
        adID: String,
        adName: String,
        adDetail: String,
        adStatus: String,
        contentTransparent: String,
        contentId: String = ""
    ) {
        // The same keys as reportAdExposureBean plus content_ID. Values come from arguments rather
        // than a bean.
        val map = LinkedHashMap<String, String>()
        map["module"] = module
        map["module_type"] = moduleType
        map["module_code"] = moduleCode
        map["experiment_id"] = experimentID
        map["adPosition"] = adPosition
        map["adId"] = adID
        map["adName"] = adName
        map["adStatus"] = adStatus
        map["addetail"] = adDetail
        map["content_transparent"] = contentTransparent
        map["content_ID"] = contentId
        trackEvent("storeapp_ad_exp", map)
    }

    fun reportAdExposureWithSearch(
        module: String,
        moduleType: String,
        moduleCode: String,
        experimentID: String,
        adPosition: String,
        adID: String,
        adName: String,
        adDetail: String,
        adStatus: String,
        transparent: String = "",
        searchId: String? = null
    ) {

        val param = LinkedHashMap<String, String>()

        param["module"] = module
        param["module_type"] = moduleType
        param["module_code"] = moduleCode
        param["experiment_id"] = experimentID
        param["adPosition"] = adPosition
        param["adId"] = adID
        param["adName"] = adName
        param["adStatus"] = adStatus
        param["addetail"] = adDetail
        // The one transparent argument is written under both "transparent" and
        // "content_transparent". For example, passing "t1" sets both to "t1".
        param["transparent"] = transparent
        param["content_transparent"] = transparent
        if (searchId != null) {
            param["search_id"] = searchId
        }

        trackEvent("storeapp_ad_exp", param)
    }

    fun reportStorePage(module: String, moduleSource: String, attach: String) {

        // Three caller strings sent as storeapp_page. The module is rewritten by trackEvent in the
        // community app.
        val param = LinkedHashMap<String, String>()

        param["module"] = module
        param["moduleSource"] = moduleSource
        param["attach"] = attach
        trackEvent("storeapp_page", param)
    }

    fun reportVideoAd(
        contentId: String,
        type: Int,
        style: Int,
        buttonName: String,
        adId: String,
        isReportClick: Boolean,
        itemView: View? = null
    ) {
        /**
         * 视频内容
        点击事件名称：VideoADClick
        曝光事件名称：VideoADExposure
        视频信息：contentID
        ADType：（新品广告/活动广告）
        ADStyle：（无/大图/按钮）
        ButtonName：（立即预约/按钮名称）
        video_detail_adId：
         */
        if (type == 0) return
        //点击或曝光埋点上报
        val param = LinkedHashMap<String, String>()
        param["contentID"] = contentId
        // Type 1 picks the first set of labels. Any other non-zero type picks the second.
        param["ADType"] = if (type == 1) "新品广告" else "活动广告"
        // For type 1 the style is ignored. For other types, style 1 gives "大图" and any other style
        // gives "按钮". For example, type 2 with style 1 sends "大图" and the caller's buttonName.
        param["ADStyle"] = if (type == 1) "无" else if (style == 1) "大图" else "按钮"
        param["ButtonName"] = if (type == 1) "立即预约" else buttonName
        param["video_detail_adId"] = adId
        // A click is sent immediately. An exposure is only attached to itemView and skips
        // trackEvent's module rewrite and source event. With itemView null, nothing is reported
        // for an exposure.
        if (isReportClick) {
            trackEvent("VideoADClick", param)
        } else {
            itemView?.let {
                attachExposure(it, param, "VideoADExposure")
            }
        }
    }

    fun reportContentClickName(
        contentCategory: String,
        module: String,
        contentName: String,
        contentID: String,
        contentDetail: String,
        contentType: String,
        contentStatus: String,
        contentTransparent: String
    ) {
        // Like reportContentClickDetail, but module and content_name are separate arguments and
        // there is no Source_Module.
        val param = LinkedHashMap<String, String>()
        param["content_category"] = contentCategory
        param["module"] = module
        param["content_name"] = contentName
        param["content_ID"] = contentID
        param["content_detail"] = contentDetail
        param["content_type"] = contentType
        param["content_status"] = contentStatus
        param["content_transparent"] = contentTransparent
        trackEvent("community_content_clk", param)
    }

    private fun reportEventWithSource(event: String) {
        // Both values fall back to "direct" when not stored, the same value parseParamFromUrl
        // returns when a URL has no such parameter.
        val us = SPUtils.getString("report_public_us", "direct")
        val um = SPUtils.getString("report_public_um", "direct")
        val message = "track -> sp:us=$us, um=$um"
        val level = LogLevel.DEBUG.value
        // 取第一个不可忽略的调用栈作为日志 tag
        val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        // A missing caller gives an empty tag rather than skipping the log.
        printLog(level, caller?.simpleClassName() ?: "", message, null)
        val eventData = EventData<JSONObject>().apply {
            value = JSONObject().apply {
                put("s_channel", "demoshop")
                put("us", us)
                put("um", um)
            }
        }
        // Called with no slot argument, unlike the getTrackProxy(0) calls above. It is not a safe
        // call, so it runs before every trackEvent and trackEventForced.
        HTStoreFacade.getInstance().getTrackProxy().trackCustomEvent(event, eventData)
    }
}
