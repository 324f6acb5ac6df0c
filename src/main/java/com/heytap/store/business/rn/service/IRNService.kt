package com.heytap.store.business.rn.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.template.IProvider
import org.json.JSONObject

/**
 * Provider obtained through the router. Default arguments declared here apply to calls made
 * through this interface, and overrides cannot redeclare them.
 */
interface IRNService : IProvider {
    /**
     * rn 资源下载是否完成
     */
    fun isDownloadReady(): Boolean

    /**
     * 刷新路由配置
     */
    fun refreshRouterConfig()

    /**
     * 刷新路由配置
     * @param onlyLocal 是否仅加载本地路由
     */
    fun refreshRouterConfigScoped(onlyLocal: Boolean)

    /**
     *url 匹配到rn页时，跳rn页
     *没有匹配到rn页时，defUrl不为空则跳转defUrl
     *如果没有匹配到rn页，return false
     */
    fun navigationRNActivity(
        context: Activity?,
        url: String,
        defUrl: String? = null,
    ): Boolean

    /**
     * Same as the three-argument form, with options also passed into route matching. Both
     * overloads return false when no RN page opens, even if defUrl was navigated to.
     */
    fun navigationRNActivity(
        context: Activity?,
        url: String,
        defUrl: String? = null,
        options: Map<String, Any?>? = null,
    ): Boolean

    /**
     *查询是否存在对应的bundle
     */
    fun checkBundleExist(
        bundleName: String,
        pageName: String = "",
    ): Boolean

    /**
     * 构建返回一个rn开启参数的bundle
     */
    fun getRnIntentBundle(
        componentName: String,
        bundleName: String,
        originalURL: String? = null,
        options: Map<String, Any?>? = null,
    ): Bundle

    /**
     * rn页面上报
     */
    fun reportRnProductPage(
        url: String?,
        label: String,
        errorInfo: String,
        throwable: Throwable? = null,
    )

    /**
     * 拦截路由跳转
     * @param contextParam
     * @param postcard
     */
    fun interceptRouter(contextParam: Context?, postcard: Postcard?): Boolean

    /**
     * 向RN发送消息
     */
    fun sendMsgToRn(
        action: String,
        pageName: String,
        key: String = "status",
        value: Any? = null,
        data: List<Pair<String, Any?>>? = null
    )

    /**
     * Overload targeting a specific root view; the form without rootViewTag sends 0. In both, key
     * defaults to "status" and value and data default to null.
     */
    fun sendMsgToRn(
        action: String,
        pageName: String,
        rootViewTag: Int,
        key: String = "status",
        value: Any? = null,
        data: List<Pair<String, Any?>>? = null
    )

    /**
     * 发送Json数据类型
     * @param action
     * @param pageName
     * @param rootViewTag
     * @param dataObj
     */
    fun sendJsonMsgToRn(
        action: String,
        pageName: String,
        rootViewTag: Int,
        dataObj: JSONObject
    )

    /**
     * rn bundle资源检查
     */
    fun rnBundleCheckAndDown(completeCallback: (() -> Unit)? = null)

    /**
     * 初始化SoLoader
     * @param context 上下文
     * @param nativeExopackage 是否使用原生外部包
     */
    fun initSoLoader(context: Context, nativeExopackage: Boolean)

    /**
     * 判断路由配置中是否存在对应 URL 的路由
     * @param url 待查询的路由 URL
     * @return 存在则返回 true，否则返回 false
     */
    fun hasRouteForUrl(url: String): Boolean
    /**
     * 根据 URL 匹配 RN 路由并返回对应的 Bundle
     *
     * @param url 待匹配的 RN 路由 URL
     * @param options 扩展参数
     * @return URL 未命中时返回 null
     */
    fun processToRNByUrl(
        url: String,
        options: Map<String, Any?>? = null
    ): Bundle?

    /**
     * 根据 URL 获取 RN OReactFragment（通过配置中心匹配路由并构建）
     * @param url 待匹配的 RN 路由 URL
     */
    fun getRnFragment(url: String): Fragment?
    /**
     * 根据 URL 获取 RN OReactFragment（通过配置中心匹配路由并构建）
     * @param url 待匹配的 RN 路由 URL
     * @param options 扩展参数
     */
    fun getRnFragment(
        url: String, 
        options: Map<String, Any?>? = null
    ): Fragment?

    /**
     * 设置页面是否展示 RN
     * @param page 页面标识
     * @param isShowRn 是否展示 RN
     */
    fun setPageShowRn(page: String, isShowRn: Boolean)
    
    /**
     * 底部弹窗跳转
     */
    fun showBottomPopView(
        context: Activity?,
        componentName: String,
        bundleName: String,
        originalURL: String? = null,
        options: Map<String, Any?>? = null,
    )

    /**
     * 设置返回的 RN Fragment 生命周期监听
     */
    fun setFragmentLifecycleListener(
        fragment: Fragment?,
        listener: FragmentLifecycleListener?,
    )
}
