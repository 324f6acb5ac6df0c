/*
 * Loads the home tab list, the toolbar ad icon and the gray color config, and exposes each result
 * through LiveData. Tab loading goes to HomeRootModel with CodesDataCallback or
 * PreViewTabDataCallback, which post into tabListLiveData and errorLiveData here. Items with
 * modelCode 821 are posted to adIconLiveData. In the SDK environment no request is made and a
 * default tab is used.
 */
package com.heytap.store.homemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.model.HomeRootModel
import com.heytap.store.homeservice.bean.ColorConfig
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.PreViewOperateManager

private const val TAG = "HomeRootViewModel"

class HomeRootViewModel : BaseViewModel() {

    private val tabListEvent = SingleLiveEvent<List<HomeTabItemBean>>()
    private val errorEvent = SingleLiveEvent<Exception>()
    private val adIconEvent = SingleLiveEvent<HomeDataBean>()
    /**
     * The color config and bool flag holders come from HomeRootModel rather than being created
     * here, so this view model exposes that model's LiveData.
     */
    private val colorConfigData = HomeRootModel.getColorConfigLiveData()
    private val boolFlagData = HomeRootModel.getBoolFlagLiveData()

    /**
     * Public read-only views of the private events; the tab callbacks post into tabListLiveData
     * and errorLiveData.
     */
    val tabListLiveData: SingleLiveEvent<List<HomeTabItemBean>>
        get() = tabListEvent

    val errorLiveData: SingleLiveEvent<Exception>
        get() = errorEvent

    val adIconLiveData: SingleLiveEvent<HomeDataBean>
        get() = adIconEvent

    val tabDataEvent: SingleLiveEvent<List<HomeTabItemBean>> = SingleLiveEvent()

    val colorConfigLiveData: MutableLiveData<ColorConfig>
        get() = colorConfigData

    val boolFlagLiveData: MutableLiveData<Boolean>
        get() = boolFlagData

    /**
     * 获取工具栏广告icon配置
     */
    fun getAdIcon(){
        HomeRootModel.getAdIconRequest(PreViewOperateManager.isPreViewSelected(),
            PreViewOperateManager.getPreviewTime()).request(
            onError = { loadError ->
                reportError(loadError)
            }) { result ->
                LogUtils.logWithTag(TAG, "getToolBarAdIcon:" + result)
                // Only the first item with modelCode 821 is posted: return@let leaves the let
                // block, and forEach is inline, so the scan stops there. A null data list posts
                // nothing.
                result.data?.let { data ->
                    data.forEach { item ->
                        if (item.modelCode == 821) {
                            adIconLiveData.postValue(item)
                            return@let
                        }
                    }
                }
            }
    }

    /**
     * 获取tab数据,有模块配置的tab数据
     */
    fun getCodesData(isForce: Boolean = false,
                    tabDataRefreshCallBack: ((Boolean, List<HomeTabItemBean>?) -> Unit)? = null
    ) {
        // In the SDK environment the tab list is set directly to one default tab, with no request
        // and without calling tabDataRefreshCallBack.
        if (AppConfig.getInstance().sdkEnv) {
            val list = listOf(HomeTabItemBean.createDefaultTab())
            tabListEvent.value = list
        } else {
            // The second lambda posts every item with modelCode 821 it receives, unlike getAdIcon,
            // which stops at the first; the trailing lambda fetches the ad icon.
            HomeRootModel.getCodesData(CodesDataCallback(tabDataRefreshCallBack, this), { list ->
                list?.forEach {
                    if (it.modelCode == 821){
                        adIconLiveData.postValue(it)
                    }
                }
            }, isForce = isForce) {
                //获取工具icon
                getAdIcon()
            }
        }
    }

    fun getGrayConfig() {
        val flowable = HomeRootModel.getGrayConfigRequest()
        flowable.request { result ->
                val resultBean = result.data?.getOrNull(0)
                val items = resultBean?.details?.getOrNull(0)
                val colorConfig = items?.jsonValue
                if (colorConfig != null) {
                    LogUtils.log("getGrayConfig result is $colorConfig")
                    // Malformed JSON is caught and reported, and colorConfigLiveData keeps its
                    // previous value.
                    try {
                        val bean = Gson().fromJson(colorConfig, ColorConfig::class.java)
                        colorConfigLiveData.value = bean
                    } catch (e: Exception) {
                        reportError(e)
                        e.printStackTrace()
                    }
                }
            }
    }

    /**
     * 预览条件下加载tab数据
     */
    fun getPreViewTabData(
        tabDataRefreshCallBack: ((Boolean, List<HomeTabItemBean>?) -> Unit)? = null
    ) {
        HomeRootModel.getPreViewTabData(PreViewTabDataCallback(tabDataRefreshCallBack,this))
    }

}
