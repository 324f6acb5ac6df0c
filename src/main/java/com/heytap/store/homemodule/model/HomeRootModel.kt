@file:JvmName("HomeRootModelKt")
@file:JvmMultifileClass

package com.heytap.store.homemodule.model

import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.toMain
import com.heytap.store.homemodule.api.HomeApiService
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.utils.OnResultCallback
import com.heytap.store.homeservice.IHomePreloadCallback
import com.heytap.store.homeservice.STATE_FAILED
import com.heytap.store.homeservice.STATE_IDLE
import com.heytap.store.homeservice.bean.ColorConfig
import com.heytap.store.platform.tools.FileIOUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.PreViewOperateManager
import io.reactivex.Observable
import java.net.ConnectException

private const val TAG = "HomeRootModel"

/**
 * 首页根页面数据: the tab list (module 828 of the home codes page), the toolbar ad icon (module
 * 821), the gray config, and the colour and tab-ready flags shared by the root page, its tabs and
 * the home service.
 */
object HomeRootModel {

    /** OMS code of the home page whose modules carry the tabs and the toolbar icon. */
    private const val HOME_CODES_OMS_ID = "210001"

    /** OMS code of the page whose first module's first detail holds the gray config JSON. */
    private const val GRAY_CONFIG_OMS_ID = "210018"

    /** Module code of the tab list. */
    private const val MODEL_CODE_TAB = 828

    private const val DEFAULT_HOME_TITLE = "首页"

    private val colorConfigLiveData = androidx.lifecycle.MutableLiveData<ColorConfig>()

    /** True once a tab list (from cache or network) has been delivered. */
    private val boolFlagLiveData = androidx.lifecycle.MutableLiveData<Boolean>()

    /** Name of the tab the user is on; "" until a tab is selected. */
    private var currentTabName: String = ""

    /** The last home codes response, kept for the toolbar icon and preloads. */
    private var homeData: HomeResponseData? = null

    private var isLoading = false

    fun getColorConfigLiveData(): androidx.lifecycle.MutableLiveData<ColorConfig> = colorConfigLiveData

    fun getBoolFlagLiveData(): androidx.lifecycle.MutableLiveData<Boolean> = boolFlagLiveData

    fun setCurrentTabName(name: String) {
        currentTabName = name
    }

    fun getCurrentTabName(): String = currentTabName

    /**
     * The title the home service reports: the selected tab's name, or 首页 before any tab is
     * selected.
     */
    fun getHomeTitle(): String = currentTabName.ifEmpty { DEFAULT_HOME_TITLE }

    private fun api(): HomeApiService = RetrofitManager.createService(HomeApiService::class.java)

    /**
     * The home codes page; in preview the preview time is sent as the event id so the server
     * answers with the previewed configuration.
     */
    fun getAdIconRequest(isPreview: Boolean, previewTime: Long): Observable<HomeResponseData> {
        val eventId = if (isPreview) previewTime.toString() else GlobalParams.RESERVE_EVENT_ID
        return api().getHomeRecommend(HOME_CODES_OMS_ID, eventId).toMain()
    }

    fun getGrayConfigRequest(): Observable<HomeResponseData> {
        return api().getHomeRecommend(GRAY_CONFIG_OMS_ID, null).toMain()
    }

    /**
     * Loads the tab list. A cached list (from the tab cache file) is delivered first unless
     * [isForce]; then the network list. [onModules] gets the page's modules (the caller picks the
     * toolbar icon from them) and [onFinish] runs after a successful network answer.
     */
    fun getCodesData(
        callback: OnResultCallback<List<HomeTabItemBean>>,
        onModules: ((List<HomeDataBean>?) -> Unit)? = null,
        isForce: Boolean = false,
        onFinish: (() -> Unit)? = null
    ) {
        if (!isForce) {
            readTabCache()?.takeIf { it.isNotEmpty() }?.let {
                boolFlagLiveData.postValue(true)
                callback.onResult(it, true)
            }
        }
        if (isLoading && !isForce) return
        isLoading = true
        getAdIconRequest(false, 0L).request(onError = {
            isLoading = false
            reportException(it)
            LogUtils.logWithTag(TAG, "getCodesData onError = $it")
            callback.onError(it as? Exception ?: ConnectException(it.message))
        }, onSuccess = { response ->
            isLoading = false
            homeData = response
            val tabs = parseTabs(response)
            if (response.code != 200 || tabs.isEmpty()) {
                callback.onError(ConnectException("getCodesData code = ${response.code}"))
            } else {
                boolFlagLiveData.postValue(true)
                saveTabCache(tabs)
                callback.onResult(tabs, false)
            }
            onModules?.invoke(response.data)
            onFinish?.invoke()
        })
    }

    /**
     * Loads the tab list as the preview time configures it; no cache is read or written.
     */
    fun getPreViewTabData(callback: OnResultCallback<List<HomeTabItemBean>>) {
        getAdIconRequest(true, PreViewOperateManager.getPreviewTime()).request(onError = {
            reportException(it)
            callback.onError(it as? Exception ?: ConnectException(it.message))
        }, onSuccess = { response ->
            val tabs = parseTabs(response)
            if (tabs.isEmpty()) {
                callback.onError(ConnectException("getPreViewTabData code = ${response.code}"))
            } else {
                callback.onResult(tabs, false)
            }
        })
    }

    /**
     * Requests the home codes page again (a preload). [resultCallback] gets the response, and
     * [preloadCallback] gets STATE_IDLE on success and STATE_FAILED on failure. With [useExistedData] a page already loaded
     * is handed back without a request.
     */
    fun requestHomeData(
        resultCallback: OnResultCallback<HomeResponseData>?,
        preloadCallback: IHomePreloadCallback?,
        preload: Boolean,
        useExistedData: Boolean,
        onFinish: (() -> Unit)?
    ) {
        val existed = homeData
        if (useExistedData && existed != null && existed.code == 200) {
            resultCallback?.onResult(existed, false)
            preloadCallback?.onStateChanged(STATE_IDLE)
            onFinish?.invoke()
            return
        }
        if (AppConfig.getInstance().sdkEnv && preload) {
            preloadCallback?.onStateChanged(STATE_FAILED)
            return
        }
        getAdIconRequest(false, 0L).request(onError = {
            reportException(it)
            resultCallback?.onError(it as? Exception ?: ConnectException(it.message))
            preloadCallback?.onStateChanged(STATE_FAILED)
            onFinish?.invoke()
        }, onSuccess = {
            homeData = it
            resultCallback?.onResult(it, false)
            preloadCallback?.onStateChanged(if (it.code == 200) STATE_IDLE else STATE_FAILED)
            onFinish?.invoke()
        })
    }

    /** Tab items from module 828's details, in order; empty when the page has none. */
    private fun parseTabs(response: HomeResponseData): List<HomeTabItemBean> {
        val module = response.data?.firstOrNull { it.modelCode == MODEL_CODE_TAB } ?: return emptyList()
        return module.details.orEmpty().mapIndexed { index, detail ->
            HomeTabItemBean().apply {
                id = detail.id
                name = detail.title.ifEmpty { detail.name }
                link = detail.link
                imageUrl = detail.pic
                contentType = detail.contentType
                nativePageId = detail.nativePageId
                position = index
                modelCode = module.modelCode
            }
        }
    }

    private fun readTabCache(): List<HomeTabItemBean>? {
        return try {
            val json = FileIOUtils.readFileToString(getHomeTabCachePath()) ?: return null
            GsonUtils.fromJson(json, Array<HomeTabItemBean>::class.java)?.toList()
        } catch (e: Exception) {
            LogUtils.logWithTag(TAG, "readTabCache: $e")
            null
        }
    }

    private fun saveTabCache(tabs: List<HomeTabItemBean>) {
        try {
            FileIOUtils.writeFileFromString(getHomeTabCachePath(), GsonUtils.toJson(tabs))
        } catch (e: Exception) {
            reportException(e)
        }
    }
}
