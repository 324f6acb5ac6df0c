/*
 * Builds analytics events for the personal centre and hands them to StatisticsUtil, to the track
 * proxy from HTStoreFacade, or to ExposureUtil. Most methods fill a SensorsBean with keys. The
 * many short wrappers lower their arguments into a few builders: trackModuleAdClick for ad clicks,
 * trackAdExposureView for ad exposures, trackModuleV2 for page and popup events, trackElementClick
 * and trackElementExposure for element events, and trackModuleTrack for module events. The
 * exposure builders send at once when no view is given; otherwise they attach the event to the
 * view through ExposureUtil. The object holds only read-only strings, so its calls need no
 * particular order.
 */
package com.heytap.store.business.personal.own.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorCommonPropertyJson
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import org.json.JSONException
import org.json.JSONObject

/**
 * Stateless singleton: every member is called on DataReortUtil directly, and all its properties
 * are read-only strings.
 */
object DataReortUtil {

    /**
     * Log tag for the LogUtils.d calls that print a bean as JSON before it is sent.
     */
    private val TAG = "DataReortUtil"
    /**
     * Event id for ad exposures, shared by trackAdExposure, trackAdExposureView and
     * trackHomeExposure, so all three land under one event.
     */
    private val AD_EXPOSURE_EVENT = "storeapp_ad_exp"
    /**
     * Event id of the Exposure carrying common properties, which the view-based exposure builders
     * attach next to the ad exposure.
     */
    private val COMMON_PROPERTIES_EVENT = "common_properties"
    /**
     * Bean keys read only by trackMyModuleSwitch.
     */
    private val MODULE_NAME_KEY = "module_name"
    private val DEVICE_SELECT_KEY = "device_select"
    private val DEVICE_TYPE_KEY ="device_type"
    private val MODEL_SELECT_KEY="model_select"
    private val BRAND_SELECT_KEY="brand_select"
    /**
     * First-level path put on most events as first_lvl_path, and the page name used by
     * trackPersonalClick and trackOrderEntryExposure; trackModuleTrack's default page name is the
     * same text written out again rather than this constant.
     */
    const val PERSONAL_CENTER_PAGE = "个人中心页"

    /**
     * Public event ids. The V2 wrappers and trackPopView pass the same text as literals, and
     * within this object only trackPopClick reads one of these constants (POP_CLICK_EVENT).
     */
    const val PAGE_CLICK_EVENT = "Page_Clk"
    const val PAGE_VIEW_EVENT = "Page_View"
    const val POP_VIEW_EVENT = "PopView"
    const val POP_CLICK_EVENT = "PopClick"

    /**
     * Shared sender for the plain ad click and exposure events. The module key is fixed to one
     * literal, and a null ad name or detail is sent as an empty string, so both keys are always
     * present; note that the detail key is spelled addetail.
     */
    private fun sendAdEvent(event: String, adName: String?, adDetail: String?) {
        val sensorsBean = SensorsBean().apply {
            setValue("module", "个人中心-签到入口")
            setValue("adName", adName ?: "")
            setValue("addetail", adDetail ?: "")
        }
        StatisticsUtil.sensorsStatistics(event, sensorsBean)
    }

    /**
     * Page click through trackModuleV2; each optional key is sent only when non-null, and pageName
     * defaults to the same literal as trackModuleV2's own default.
     */
    fun trackPageClickV2(
        pageName: String = "隐私设置",
        element_nm: String? = null,
        popups_scence: String? = null,
        popups_name: String? = null,
        popups_type: String? = null,
        button_name: String? = null
    ) {
        trackModuleV2(
            "Page_Clk", pageName = pageName, element_nm = element_nm,
            popups_scence = popups_scence, popups_type = popups_type,
            popups_name = popups_name,
            button_name = button_name
        )
    }

    /**
     * Page-view counterpart of trackPageClickV2; it takes no button name, so button_name is never
     * set.
     */
    fun trackPageView(
        pageName: String = "隐私设置",
        element_nm: String? = null,
        popups_scence: String? = null,
        popups_name: String? = null,
        popups_type: String? = null
    ) {
        trackModuleV2(
            "Page_View", pageName = pageName, element_nm = element_nm,
            popups_scence = popups_scence, popups_type = popups_type,
            popups_name = popups_name
        )

    }

    /**
     * Popup click that builds its own bean instead of going through trackModuleV2: all six keys
     * are non-null and always set, and the element key is element_name rather than the element_nm
     * used by trackPopClickV2.
     */
    fun trackPopClick(
        pageId: String,
        pageName: String,
        popups_scence: String,
        popups_name: String,
        popups_type: String,
        elementName: String
    ) {
        val sensorsBean = SensorsBean().apply {
            setValue("page_id", pageId)
            setValue("page_name", pageName)
            setValue("popups_scence", popups_scence)
            setValue("popups_name", popups_name)
            setValue("popups_type", popups_type)
            setValue("element_name", elementName)
        }
        StatisticsUtil.sensorsStatistics(POP_CLICK_EVENT, sensorsBean)
    }

    /**
     * Named-argument form of trackModuleV2 for popup clicks; only the non-null popup and button
     * keys reach the bean.
     */
    fun trackPopClickV2(
        pageName: String = "隐私设置",
        element_nm: String? = null,
        popups_scence: String? = null,
        popups_name: String? = null,
        popups_type: String? = null,
        button_name: String? = null
    ) {
        trackModuleV2(
            "PopClick",
            pageName = pageName,
            element_nm = element_nm,
            popups_scence = popups_scence,
            popups_name = popups_name,
            popups_type = popups_type,
            button_name = button_name
        )
    }

    /**
     * Arguments go positionally, so their order must keep matching trackModuleV2's parameters
     * (event, pageName, element_nm, popups_scence, popups_name, popups_type, button_name); the
     * trailing null leaves button_name out.
     */
    fun trackPopView(
        pageName: String = "隐私设置",
        element_nm: String? = null,
        popups_scence: String? = null,
        popups_name: String? = null,
        popups_type: String? = null
    ) {
        trackModuleV2(
            "PopView", pageName, element_nm, popups_scence, popups_name, popups_type,
            null
        )
    }

    /**
     * Same event id as trackModuleAdClick, but carrying only sendAdEvent's three keys.
     */
    fun trackAdClick(adName: String?, adDetail: String?) {
        sendAdEvent("storeapp_ad_clk", adName, adDetail)
    }

    /**
     * Sent at once through StatisticsUtil, unlike trackAdExposureView, which can hand the event to
     * a view.
     */
    fun trackAdExposure(adName: String?, adDetail: String?) {
        sendAdEvent(AD_EXPOSURE_EVENT, adName, adDetail)
    }

    /**
     * Core ad-click builder behind reportClick, the lantern and banner click wrappers and the
     * module form of trackPopClick. The string defaults are empty, so omitted keys are still sent
     * as ""; only to_url is left out when null. Example: reportClick leaves moduleCode at "",
     * which is not "230001", so second_lvl_path is also "".
     */
    fun trackModuleAdClick(
        module: String,
        moduleCode: String? = "",
        transparent: String? = "",
        experiment_id: String? = "",
        adPosition: String? = "",
        adId: String? = "",
        adName: String? = "",
        attach2: String? = "",
        attach: String? = "",
        code: String? = "",
        to_url: String? = null,
        others: List<Pair<String, String>>? = null
    ) {
        val sensorsBean = SensorsBean().apply {
            setValue("module", module)
            setValue("module_code", moduleCode)  //模块编号
            setValue("first_lvl_path", PERSONAL_CENTER_PAGE)
            // second_lvl_path repeats moduleCode except for that one code, which gets an empty
            // path; a null moduleCode is passed through as null.
            if(moduleCode !="230001"){
                setValue("second_lvl_path", moduleCode)
            }else{
                setValue("second_lvl_path", "")
            }

            setValue("transparent", transparent)   //服务端透传内容
            setValue("experiment_id", experiment_id)
            setValue("adPosition", adPosition)  //广告位置
            setValue("adId", adId)  //广告id
            setValue("adName", adName) //广告名称
            setValue("attach2", attach2)  //服务端2号参数
            setValue("attach", attach)  //服务端1号参数
            setValue("code", code)
            if (null != to_url) {
                setValue("to_url", to_url)  //广告点击跳转地址
            }

            // Extra pairs are set after all the fixed keys, in list order.
            others?.forEach { pair ->
                setValue(pair.first, pair.second)
            }
        }
        // The event id is written out here; trackAdClick uses the same literal.
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
    }

    /**
     * Click on an operation slot of the personal centre, sent as an ad click
     * ([trackModuleAdClick]): the column path is the module, the slot id, position, name, link and
     * component code fill the ad keys; prices, the sku and the slot group go along as extra keys
     * only when given.
     */
    fun reportClick(
        modulePath: String?,
        adId: String?,
        originalPrice: String? = null,
        price: String? = null,
        adPosition: String? = null,
        skuId: String? = null,
        adName: String? = null,
        link: String? = null,
        adGroup: String? = null,
        componentCode: String? = null
    ) {
        // Only non-null extras become pairs, in this order. With none given, the list is empty
        // rather than null, so trackModuleAdClick's loop does nothing.
        val others = mutableListOf<Pair<String, String>>()
        originalPrice?.let { others.add("original_price" to it) }
        price?.let { others.add("price" to it) }
        skuId?.let { others.add("sku_id" to it) }
        adGroup?.let { others.add("ad_group" to it) }
        // moduleCode, transparent, experiment_id, attach and attach2 stay at their empty defaults.
        trackModuleAdClick(
            module = modulePath ?: "",
            adPosition = adPosition ?: "",
            adId = adId ?: "",
            adName = adName ?: "",
            code = componentCode ?: "",
            to_url = link,
            others = others
        )
    }

    /**
     * Exposure of an operation slot of the personal centre, attached to [view] as an ad exposure
     * ([trackAdExposureView]): the column path is the module; slot id, name, template code and
     * position fill the ad keys.
     */
    fun reportExposure(
        view: View?,
        modulePath: String?,
        adId: String?,
        adName: String? = null,
        code: String? = null,
        adPosition: String? = null
    ) {
        // Null arguments become empty strings; moduleCode keeps its default "", so second_lvl_path
        // is sent as "".
        trackAdExposureView(
            view,
            module = modulePath ?: "",
            adPosition = adPosition ?: "",
            adId = adId ?: "",
            adName = adName ?: "",
            code = code ?: ""
        )
    }

    /**
     * 广告曝光埋点
     */
    fun trackAdExposureView(
        view: View?,
        module: String,
        moduleCode: String? = "",
        transparent: String? = "",
        experiment_id: String? = "",
        adPosition: String? = "",
        adId: String? = "",
        adName: String? = "",
        code: String? = "",
        to_url: String? = null,
        others: List<Pair<String, String>>? = null
    ) {
        // Same keys as trackModuleAdClick except attach and attach2, which this exposure bean
        // never carries.
        val sensorsBean = SensorsBean().apply {
            setValue("module", module)
            setValue("module_code", moduleCode)  //模块编号
            setValue("first_lvl_path", PERSONAL_CENTER_PAGE)
            // Same second-level rule as in trackModuleAdClick: only "230001" maps to an empty
            // path.
            if(moduleCode !="230001"){
                setValue("second_lvl_path", moduleCode)
            }else{
                setValue("second_lvl_path", "")
            }
            setValue("transparent", transparent)   //服务端透传内容
            setValue("experiment_id", experiment_id)
            setValue("adPosition", adPosition)  //广告位置
            setValue("adId", adId)  //广告id
            setValue("adName", adName) //广告名称
            setValue("code", code)
            if (null != to_url) {
                setValue("to_url", to_url)  //广告点击跳转地址
            }
            others?.forEach { pair ->
                setValue(pair.first, pair.second)
            }
        }
        // Without a view, the event is sent immediately through track proxy 0 as a JSON payload;
        // if getTrackProxy returns null, the safe call sends nothing.
        if (view == null) {
            val eventData: EventData<JSONObject> = EventData<JSONObject>().apply {
                value = sensorsBean.jsonObject
            }
            HTStoreFacade.getInstance().getTrackProxy(0)
                ?.trackEvent(AD_EXPOSURE_EVENT, eventData)
        } else {
            // With a view, the ad exposure and a newly built set of common properties are attached
            // to it through ExposureUtil under two separate event ids.
            ExposureUtil.attachExposure(
                view, Exposure(
                    AD_EXPOSURE_EVENT, sensorsBean.jsonObject
                )
            )
            ExposureUtil.attachCommonProperties(
                view,
                Exposure(
                    COMMON_PROPERTIES_EVENT,
                    SensorCommonPropertyJson().getSensorCommonProperty()
                )
            )
        }
    }

    /**
     * 我的模块切换
     */
    fun trackMyModuleSwitch(
        moduleName: String = "",
        code: String? = "",
        moduleCode: String? = "",
        attach: String? = "",
        deviceSelect: String = "",
        deviceType: String = "",
        moduleSelect: String = "",
        brandSelect: String = "",
        eventId: String = "",
        elementId: String? = "",
        elementName: String? = "",
        others: List<Pair<String, String>>? = null
    ) {
        // Trade-in module switch. The module key is a fixed literal, and second_lvl_path always
        // repeats moduleCode, with no "230001" exception here. The element keys are added only
        // when TextUtils.isEmpty is false, meaning neither null nor "". The event id comes from
        // the caller and defaults to "".
        val sensorsBean = SensorsBean().apply {
            setValue("module", "我的-以旧换新")
            setValue(MODULE_NAME_KEY, moduleName)
            setValue("code", code)
            setValue("module_code", moduleCode)
            setValue("first_lvl_path", PERSONAL_CENTER_PAGE)
            setValue("second_lvl_path", moduleCode)
            setValue("attach", attach)
            if (!TextUtils.isEmpty(elementId)) {
                setValue("element_id", elementId)
            }
            if (!TextUtils.isEmpty(elementName)) {
                setValue("element_name", elementName)
            }
            setValue(DEVICE_SELECT_KEY, deviceSelect)
            setValue(DEVICE_TYPE_KEY, deviceType)
            setValue(MODEL_SELECT_KEY, moduleSelect)
            setValue(BRAND_SELECT_KEY, brandSelect)

            // Extras go last, after the device and brand keys.
            others?.forEach { pair ->
                setValue(pair.first, pair.second)
            }
        }
        StatisticsUtil.sensorsStatistics(eventId, sensorsBean)
    }

    /**
     * 个人资产模块点击
     */
    fun trackAssetModuleClick(
        elementId: String,
        elementName: String
    ) {
        // Module id "03" and a literal module name go to trackModuleClick, which supplies page
        // "110" and both path keys.
        trackModuleClick("03", "个人资产模块", elementId, elementName)
    }

    /**
     * 个人资产模块曝光
     */
    fun trackAssetModuleExposure(
        elementId: String,
        elementName: String
    ) {
        // Same ids as the click above; only the event id differs (storeapp_module_exp).
        trackModuleExposure("03", "个人资产模块", elementId, elementName)
    }

    /**
     * 个人信息模块点击
     */
    fun trackInfoModuleClick(
        elementId: String,
        elementName: String
    ) {
        // Module id "02" with the info module's literal name, sent as a module click.
        trackModuleClick("02", "个人信息模块", elementId, elementName)
    }


    /**
     * Declared for Java callers: the put calls on the common-property JSON below can throw
     * JSONException.
     */
    @Throws(JSONException::class)
    fun trackHomeExposure(
        view: View?,
        homeExposureJson: HomeExposureJson,
        sensorCommonPropertyJson: SensorCommonPropertyJson?
    ) {
        // Unlike trackAdExposureView, there is no null-view branch: the view is passed to
        // ExposureUtil as is, and the payload comes from HomeExposureJson.
        ExposureUtil.attachExposure(
            view, Exposure(
                AD_EXPOSURE_EVENT,
                homeExposureJson.getHomeExposureJson()
            )
        )
        ExposureUtil.attachCommonProperties(
            view,
            Exposure(
                COMMON_PROPERTIES_EVENT, (sensorCommonPropertyJson ?: SensorCommonPropertyJson()).apply {
                    // The given property object, or a new one, gets both path keys through put on
                    // getSensorCommonProperty(); the value handed to Exposure is read by a further
                    // call to that getter.
                    this.getSensorCommonProperty()
                        .put("first_lvl_path", PERSONAL_CENTER_PAGE)
                    this.getSensorCommonProperty()
                        .put("second_lvl_path", "")
                }.getSensorCommonProperty()
            )
        )
    }

    /**
     * Element click fixed to page "110", the personal-centre page name and an empty position id;
     * buttonName and orderId appear in the bean only when non-null.
     */
    fun trackPersonalClick(
        moduleId: String,
        elementId: String,
        elementName: String,
        buttonName: String? = null,
        orderId: String? = null
    ) {
        trackElementClick(
            pageId = "110",
            pageName = PERSONAL_CENTER_PAGE,
            moduleId = moduleId,
            positionId = "",
            elementId = elementId,
            elementName = elementName,
            buttonName = buttonName,
            orderId = orderId
        )
    }

    fun trackOrderEntryClick(buttonName: String?, orderId: String?) {
        // Module "03" with element "1100301"; trackOrderEntryExposure reuses the same module and
        // element ids for the exposure.
        trackPersonalClick("03", "1100301", "订单信息入口点击", buttonName, orderId)
    }

    fun trackMyOrderClick(buttonName: String) {
        // Module "02"; orderId stays null, so no order_ID key is sent.
        trackPersonalClick("02", "1100202", "我的订单点击", buttonName)
    }

    fun trackOrderEntryExposure(
        view: View? = null,
        buttonName: String? = null,
        orderId: String? = null
    ) {
        // Every argument has a default, so a call with no view sends at once through the track
        // proxy, as trackElementExposure does for a null view.
        trackElementExposure(
            view = view,
            pageId = "110",
            pageName = PERSONAL_CENTER_PAGE,
            moduleId = "03",
            positionId = "",
            elementId = "1100301",
            elementName = "订单信息入口曝光",
            buttonName = buttonName,
            orderId = orderId
        )
    }

    /**
     * 元素点击
     */
    fun trackElementClick(
        pageId: String,
        pageName: String,
        moduleId: String,
        positionId: String,
        elementId: String,
        elementName: String,
        buttonName: String? = null,
        orderId: String? = null
    ) {
        // Both path keys are fixed here whatever the page, and the order key is spelled order_ID.
        SensorsBean().apply {
            setValue("page_id", pageId)
            setValue("page_name", pageName)
            setValue("module_id", moduleId)
            setValue("position_id", positionId)
            setValue("element_id", elementId)
            setValue("element_name", elementName)
            setValue("first_lvl_path", PERSONAL_CENTER_PAGE)
            setValue("second_lvl_path", "")
            buttonName?.let { setValue("button_name", it) }
            orderId?.let { setValue("order_ID", it) }
        }.let {
            // Sent under ElementClick, the same event id that trackElementClickV2 uses.
            StatisticsUtil.sensorsStatistics("ElementClick", it)
        }
    }

    /**
     * 元素点击V2
     * @param page_id page_id
     * @param page_code 页面code
     * @param page_name 页面名称
     * @param page_create_source 页面去的方式
     * @param element_content 点击按钮名称
     * @param button_status 按钮状态
     */
    fun trackElementClickV2(
        page_id: String? = null,
        page_code: String? = null,
        page_name: String? = null,
        page_create_source: String? = null,
        element_content: String? = null,
        button_status: String? = null,
        others: List<Pair<String, String>>? = null
    ) {
        // All six keys are set even when null, and how a null is stored is left to SensorsBean;
        // extras come last.
        SensorsBean().apply {
            setValue("page_id", page_id)
            setValue("page_code", page_code)
            setValue("page_name", page_name)
            setValue("page_create_source", page_create_source)
            setValue("element_content", element_content)

            // 添加 sensorBean 属性
            setValue("button_status", button_status)
            others?.forEach { pair ->
                setValue(pair.first, pair.second)
            }
        }.let {
            // The bean is printed as JSON through GsonUtils before it is sent.
            LogUtils.d(TAG, "elementClickV2 event: ElementClick, sensorsBean: ${GsonUtils.toJsonString(it)}")
            StatisticsUtil.sensorsStatistics("ElementClick", it)
        }
    }


    /**
     * 元素曝光
     */
    fun trackElementExposure(
        view: View? = null,
        pageId: String = "",
        pageName: String = "",
        moduleId: String = "",
        positionId: String = "",
        elementId: String,
        elementName: String,
        buttonName: String? = null,
        orderId: String? = null,
        others: List<Pair<String, String>>? = null,
    ) {
        // Unlike trackModuleAdClick, extras are set before the path, button and order keys, so
        // those fixed keys are written after any extra pair with the same name.
        val sensorsBean = SensorsBean().apply {
            setValue("page_id", pageId)
            setValue("page_name", pageName)
            setValue("module_id", moduleId)
            setValue("position_id", positionId)
            setValue("element_id", elementId)
            setValue("element_name", elementName)
            others?.forEach { pair ->
                setValue(pair.first, pair.second)
            }
            setValue("first_lvl_path", PERSONAL_CENTER_PAGE)
            setValue("second_lvl_path", "")
            buttonName?.let { setValue("button_name", it) }
            orderId?.let { setValue("order_ID", it) }
        }
        // Same dispatch as trackAdExposureView: an immediate send through track proxy 0 without a
        // view, otherwise the event is attached to the view. No common properties are attached
        // here.
        if (view == null) {
            EventData<JSONObject>().apply {
                value = sensorsBean.jsonObject
            }.let {
                HTStoreFacade.getInstance().getTrackProxy(0)?.apply {
                    trackEvent("ElementExposure", it)
                }
            }
        } else {
            ExposureUtil.attachExposure(
                view,
                Exposure("ElementExposure", sensorsBean.jsonObject)
            )
        }
    }

    /**
     * 解析错误码
     * @param code 网络回码
     */
    fun mapErrorCode(code: Int?): Int? {
        // Only -1001 and -1002 are remapped, both to 852; every other code, and null, is returned
        // unchanged. Example: -1001 gives 852, and 404 gives 404.
        return when (code) {
            -1001, -1002 -> 852
            else -> code
        }
    }

    fun trackLogoutResult(is_success: Boolean, fail_reason: String?) {

        // Nothing is sent unless PersonalUtils.isCommunityApp() returns true.
        if (!PersonalUtils.isCommunityApp()){
            return
        }

        SensorsBean().apply {
            // is_success is set as a Boolean, not as text; fail_reason may be null.
            setValue("is_success", is_success)
            setValue("fail_reason", fail_reason)
            LogUtils.d(
                TAG,
                "logoutResultDetail event: LogoutResultDetail, sensorsBean: ${GsonUtils.toJsonString(this)}"
            )
        }.let {
            StatisticsUtil.sensorsStatistics("LogoutResultDetail", it)
        }
    }

    /**
     * 拼接我的path
     */
    fun buildMyPath(vararg strings: String?): String {
        // Null parts are skipped but empty ones are not. For example, ("a", null, "b") gives the
        // prefix plus "-a-b", while ("a", "") gives the prefix plus "-a-".
        val sb = StringBuilder("我的")
        strings.forEach {
            it?.apply {
                sb.append("-").append(it)
            }
        }
        return sb.toString()
    }

    /**
     * Pads single digits to two characters: 3 gives "03", 0 gives "00", and 12 stays "12".
     */
    fun formatPosition(pos: Int) = if (pos <= 9) "0$pos" else pos.toString()

    /**
     * Module click with page "110" taken from trackModuleTrack's default and an empty second-level
     * path.
     */
    fun trackModuleClick(
        moduleId: String,
        moduleName: String,
        elementId: String,
        elementName: String
    ) {
        trackModuleTrack(
            moduleId = moduleId,
            moduleName = moduleName,
            elementId = elementId,
            elementName = elementName,
            event = "storeapp_module_clk",
            first_lvl_path = PERSONAL_CENTER_PAGE,
            second_lvl_path = ""
        )
    }

    /**
     * Identical to trackModuleClick apart from the event id.
     */
    fun trackModuleExposure(
        moduleId: String,
        moduleName: String,
        elementId: String,
        elementName: String
    ) {
        trackModuleTrack(
            moduleId = moduleId,
            moduleName = moduleName,
            elementId = elementId,
            elementName = elementName,
            event = "storeapp_module_exp",
            first_lvl_path = PERSONAL_CENTER_PAGE,
            second_lvl_path = ""
        )
    }

    /**
     * Builder for the module click and exposure events. Its keys use the _nm suffix (page_nm,
     * module_nm, element_nm), unlike the page_name and element_name keys of the element events.
     */
    fun trackModuleTrack(
        pageId: String = "110",
        pageName: String = "个人中心页",
        moduleId: String,
        moduleName: String,
        elementId: String,
        elementName: String,
        event: String,
        first_lvl_path: String = PERSONAL_CENTER_PAGE,
        second_lvl_path: String = ""
    ) {
        val sensorsBean = SensorsBean().apply {
            setValue("page_id", pageId)
            setValue("page_nm", pageName)
            setValue("module_id", moduleId)
            setValue("module_nm", moduleName)
            setValue("element_id", elementId)
            setValue("element_nm", elementName)
            setValue("first_lvl_path", first_lvl_path)
            setValue("second_lvl_path", second_lvl_path)
            // The log line is written inside apply, after all keys are set, so it shows the full
            // bean.
            LogUtils.d(
                TAG,
                "moduleTrack event: $event, sensorsBean: ${GsonUtils.toJsonString(this)}"
            )
        }
        StatisticsUtil.sensorsStatistics(event, sensorsBean)
    }

    /**
     * 模块埋点V2：
     *
     * @param event String
     * @param pageName String
     * @param element_nm String?
     * @param popups_scence String?
     * @param popups_name String?
     * @param popups_type String?
     * @param button_name String?
     */
    fun trackModuleV2(
        event: String,
        pageName: String = "隐私设置",
        element_nm: String? = null,
        popups_scence: String? = null,
        popups_name: String? = null,
        popups_type: String? = null,
        button_name: String? = null
    ) {
        // page_name is always set; each other key is set only when its argument is non-null, so
        // absent popup fields are missing rather than empty.
        val sensorsBean = SensorsBean().apply {
            setValue("page_name", pageName)
            element_nm?.let { setValue("element_nm", element_nm) }
            popups_scence?.let { setValue("popups_scence", popups_scence) }
            popups_name?.let { setValue("popups_name", popups_name) }
            popups_type?.let { setValue("popups_type", popups_type) }
            button_name?.let { setValue("button_name", button_name) }
            LogUtils.d(
                TAG,
                "moduleTrackV2 event: $event, sensorsBean: ${GsonUtils.toJsonString(this)}"
            )
        }
        StatisticsUtil.sensorsStatistics(event, sensorsBean)
    }

    /**
     * 通用埋点
     */
    fun trackStatistics(
        context: Context,
        logTag: String,
        eventId: String,
        logMap: HashMap<String, String>
    ) {
        // Pass-through to StatisticsUtil.statistics with the map as given; no SensorsBean is
        // built.
        StatisticsUtil.statistics(context, logTag, eventId, logMap)
    }

    fun trackPageViewScreen(
        page_id: String? = null,
        page_code: String? = null,
        page_name: String? = null,
        source_page_code: String? = null,
        source_page_name: String? = null,
        page_create_source: String? = null,
        others: List<Pair<String, String>>? = null
    ) {
        // Like trackElementClickV2, every key is set even when null and extras come last; the
        // event id is PageViewScreen.
        SensorsBean().apply {
            setValue("page_id", page_id)
            setValue("page_code", page_code)
            setValue("page_name", page_name)
            setValue("page_create_source", page_create_source)
            setValue("source_page_code", source_page_code)
            setValue("source_page_name", source_page_name)
            others?.forEach { pair ->
                setValue(pair.first, pair.second)
            }
        }.let {
            LogUtils.d(
                TAG,
                "pageViewScreen event: PageViewScreen, sensorsBean: ${GsonUtils.toJsonString(it)}"
            )
            StatisticsUtil.sensorsStatistics("PageViewScreen", it)
        }
    }

    /**
     * 消息提醒管理页-点击
     * @param element_content 按钮内容
     * @param button_status 按钮状态
     */
    fun trackMessageReminderClick(
        element_content: String? = "",
        button_status: String? = ""
    ) {
        // page_id is passed as null, and the page code, name and create source are fixed literals
        // shared with trackMessageReminderEntry.
        trackElementClickV2(
            page_id = null,
            page_code = "message_reminder_manage",
            page_name = "消息提醒管理页",
            page_create_source = "custom",
            element_content = element_content,
            button_status = button_status
        )
    }

    /**
     * 进入消息提醒管理页
     * @param sourcePageCode 源页面code
     * @param sourcePageName 源页面name
     */
    fun trackMessageReminderEntry(
        sourcePageCode: String,
        sourcePageName: String
    ) {
        // Same page code and name as trackMessageReminderClick, so the view and the clicks of this
        // page carry matching values.
        trackPageViewScreen(
            page_id = null,
            page_code = "message_reminder_manage",
            page_name = "消息提醒管理页",
            source_page_code = sourcePageCode,
            source_page_name = sourcePageName,
            page_create_source = "custom"
        )
    }

    /*
     * Short forms used by the header views, cards and list holders of the personal centre: each
     * one is reported as an ad click / ad exposure of the column path ([reportClick],
     * [reportExposure], [trackAdExposureView]).
     */

    /** Black card click: the column path is the module, the element id the slot id. */
    fun trackBlackCardClick(modulePath: String?, elementId: String?) {
        // All other ad keys keep the defaults of reportClick and trackModuleAdClick, so they are
        // sent as empty strings and no to_url key appears.
        reportClick(modulePath, elementId)
    }

    /** Exposure of [view] for the column path, with the element id as slot id. */
    fun trackElementExposure(view: View?, modulePath: String?, elementId: String?) {
        // adName, code and adPosition all end up as empty strings.
        reportExposure(view, modulePath, elementId)
    }

    /** Banner slot exposure: slot id, transparent key, position, sku id and name of the slot. */
    fun trackElementExposure(
        view: View?,
        path: String?,
        presentType: String?,
        presentKey: String?,
        pos: String?,
        id: String?,
        name: String?,
        others: List<Pair<String, String>>? = null
    ) {
        // id goes out as sku_id while presentType fills adId; sku_id is placed before the caller's
        // extras.
        val extra = mutableListOf<Pair<String, String>>()
        id?.let { extra.add("sku_id" to it) }
        others?.let { extra.addAll(it) }
        trackAdExposureView(
            view,
            module = path ?: "",
            transparent = presentKey ?: "",
            adPosition = pos ?: "",
            adId = presentType ?: "",
            adName = name ?: "",
            others = extra
        )
    }

    /** Lantern item exposure: module id, item title, position, block code and link. */
    fun trackElementExposure(
        eventView: View?,
        bizId: String?,
        childModulesId: String?,
        title: String?,
        index: String?,
        blockId: String?,
        jumpLink: String?
    ) {
        // Null arguments become "" except jumpLink, which leaves out the to_url key when null.
        trackAdExposureView(
            eventView,
            module = bizId ?: "",
            adPosition = index ?: "",
            adId = childModulesId ?: "",
            adName = title ?: "",
            code = blockId ?: "",
            to_url = jumpLink
        )
    }

    /** Exposure of a module of the header (member centre, ...) by its resource name. */
    fun trackModuleTrack(view: View?, modulePath: String?, resourceName: String?) {
        // No slot id is given, so adId is sent as "".
        reportExposure(view, modulePath, null, adName = resourceName)
    }

    /**
     * Click in a lantern (paging navigation) module: its "more" entry or one of its items, sent as
     * an ad click with the column path, module id, position, title, block code and link; the sku
     * and the item's label go along as extra keys only when given.
     * Named apart on the JVM: its nine String parameters match the other trackModuleTrack.
     */
    @JvmName("trackLanternModuleClick")
    fun trackModuleTrack(
        bizId: String?,
        moduleId: String?,
        index: String? = null,
        skuId: String? = null,
        title: String?,
        jumpLink: String? = null,
        label: String? = null,
        blockId: String? = null,
        jumpUrl: String? = null
    ) {
        // Only the sku and the label become extras; index, title and blockId fill the ad keys.
        val others = mutableListOf<Pair<String, String>>()
        skuId?.let { others.add("sku_id" to it) }
        label?.let { others.add("label" to it) }
        // to_url prefers jumpUrl and falls back to jumpLink. For example, jumpUrl null and
        // jumpLink "x" gives "x", and with both null the key is left out.
        trackModuleAdClick(
            module = bizId ?: "",
            adPosition = index ?: "",
            adId = moduleId ?: "",
            adName = title ?: "",
            code = blockId ?: "",
            to_url = jumpUrl ?: jumpLink,
            others = others
        )
    }

    /** Click on a module of the header or a list item, by resource name or module id. */
    fun trackModuleClick(modulePath: String?, resourceName: String? = null, moduleID: String? = null) {
        // moduleID becomes the ad id and resourceName the ad name; either may be null and is then
        // sent as "".
        reportClick(modulePath, moduleID, adName = resourceName)
    }

    /** Click on a list item of the personal centre ([reportClick] with the item view). */
    fun trackHomeElementClick(
        view: View?,
        modulePath: String?,
        adId: String?,
        originalPrice: String?,
        price: String?,
        adPosition: String?,
        skuId: String?,
        adName: String?,
        componentCode: String?,
        link: String?,
        adGroup: String?
    ) {
        // Arguments are passed positionally in reportClick's order, which differs from this
        // method's own: componentCode comes before link here but last there. Any reorder of
        // reportClick's parameters must be mirrored in this call.
        reportClick(modulePath, adId, originalPrice, price, adPosition, skuId, adName, link, adGroup, componentCode)
    }

    /**
     * Trade-in (phone recycle) click: the component title is the module, the product and device
     * fields go along as extra keys; [event] defaults to the module click event.
     */
    fun trackElementClick(
        title: String,
        componentCode: String?,
        moduleCode: String?,
        productCont: String,
        deviceName: String,
        deviceType: String,
        deviceModel: String,
        deviceBrand: String,
        event: String = "storeapp_module_clk",
        elementId: String? = null,
        elementName: String? = null
    ) {
        // componentCode is sent as module_code and moduleCode as block_id, with a null in either
        // sent as "". The element keys appear only when non-null, and both path keys are fixed.
        SensorsBean().apply {
            setValue("module", title)
            setValue("module_code", componentCode ?: "")
            setValue("block_id", moduleCode ?: "")
            setValue("product_content", productCont)
            setValue("device_name", deviceName)
            setValue("device_type", deviceType)
            setValue("device_model", deviceModel)
            setValue("device_brand", deviceBrand)
            elementId?.let { setValue("element_id", it) }
            elementName?.let { setValue("element_name", it) }
            setValue("first_lvl_path", PERSONAL_CENTER_PAGE)
            setValue("second_lvl_path", "")
        }.let {
            StatisticsUtil.sensorsStatistics(event, it)
        }
    }

    /** Module exposure of [itemView] with extra keys (values turned to strings). */
    fun trackModuleExposureWithView(
        itemView: View?,
        positionId: String?,
        id: String?,
        position: String?,
        extraList: List<Pair<String, Any?>>? = null
    ) {
        // Extra values are turned to text, with null becoming "": ("n", 3) becomes ("n", "3").
        // moduleCode keeps its default, so second_lvl_path is "".
        trackAdExposureView(
            itemView,
            module = positionId ?: "",
            adPosition = position ?: "",
            adId = id ?: "",
            others = extraList?.map { it.first to (it.second?.toString() ?: "") }
        )
    }

    /** Banner click ([trackModuleAdClick]): slot id, transparent key, position, sku id, name and link. */
    fun trackModuleAdClick(
        path: String?,
        id: String?,
        presentKey: String? = null,
        pos: String? = null,
        bizType: String? = null,
        name: String? = null,
        page: String? = null
    ) {
        // The named module argument selects the main trackModuleAdClick. bizType is sent as
        // attach, and page as to_url, which is left out when null.
        trackModuleAdClick(
            module = path ?: "",
            transparent = presentKey ?: "",
            adPosition = pos ?: "",
            adId = id ?: "",
            adName = name ?: "",
            attach = bizType ?: "",
            to_url = page
        )
    }

    /**
     * Click inside a module of the page (credit expansion card, ...), sent as a module ad click:
     * the column path and module id, the result and attach texts, position and extra keys.
     */
    fun trackPopClick(
        modulePath: String,
        moduleId: String,
        resultContent: String? = null,
        attachContent: String? = null,
        position: String? = null,
        extraList: List<Pair<String, Any?>>? = null
    ) {
        // resultContent goes to attach and attachContent to attach2, and extras are turned to text
        // as in trackModuleExposureWithView.
        trackModuleAdClick(
            module = modulePath,
            adPosition = position ?: "",
            adId = moduleId,
            attach = resultContent ?: "",
            attach2 = attachContent ?: "",
            others = extraList?.map { it.first to (it.second?.toString() ?: "") }
        )
    }
}
