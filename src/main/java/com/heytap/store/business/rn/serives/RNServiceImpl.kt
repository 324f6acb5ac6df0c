/*
 * Implements the RN service contract as a router-registered provider that holds no state of its
 * own. Most calls go straight to RNRouterConfigCenter for route lookup and URL-to-Bundle
 * conversion, to RNDownloadConfigCenter for bundle download state, or to RnUtils for building
 * bundles and sending messages. The main path runs through processToRnByUrl: a non-null Bundle
 * means a route matched. That Bundle then launches an RN activity, becomes the param of an
 * OReactFragment, or is returned to the caller, while null means no RN page handles the URL.
 */
package com.heytap.store.business.rn.serives

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.soloader.SoLoader
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.rn.config.download.RNDownloadConfigCenter
import com.heytap.store.business.rn.config.router.RNRouterConfigCenter
import com.heytap.store.business.rn.service.FragmentLifecycleListener
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.business.rn.service.RnConstant
import com.heytap.store.business.rn.ui.BottomPopViewActivity
import com.heytap.store.business.rn.ui.base.OReactFragment
import com.heytap.store.business.rn.utils.RnDataReportUtil
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import org.json.JSONObject

@Route(path = "/rncomponent/RNService")
class RNServiceImpl : IRNService {

    /**
     * Does nothing, so no call order is required before the other methods are used.
     */
    override fun init(context: Context?) {
    }

    /**
     * Only an OReactFragment receives the listener; a null fragment or any other Fragment type is
     * silently ignored.
     */
    override fun setFragmentLifecycleListener(
        fragment: Fragment?,
        listener: FragmentLifecycleListener?
    ) {
        (fragment as? OReactFragment)?.setLifecycleListener(listener)
    }

    /**
     * Returns the download center's new-bundle flag as it stands and does not check bundle files
     * on disk.
     */
    override fun isDownloadReady(): Boolean {
        return RNDownloadConfigCenter.hasNewBundles
    }
    /**
     * In debug builds a stored switch set to false skips the refresh. The default is true, so the
     * refresh runs unless it was turned off, and release builds always fetch.
     */
    override fun refreshRouterConfig() {
        // 调试包下可通过开关关闭路由刷新
        if (UrlConfig.DEBUG && !SpUtil.getBoolean("rn_debug_router_sw", true)) {
            return
        }
        RNRouterConfigCenter.fetchRouterConfig()
    }

    /**
     * Uses the same debug switch as refreshRouterConfig, then chooses between loading the cached
     * config (onlyLocal true) and fetching it.
     */
    override fun refreshRouterConfigScoped(onlyLocal: Boolean) {
        if (UrlConfig.DEBUG && !SpUtil.getBoolean("rn_debug_router_sw", true) ){
            return
        }
        if (onlyLocal) {
            RNRouterConfigCenter.loadCachedRouterConfig()
        } else {
            RNRouterConfigCenter.fetchRouterConfig()
        }
    }

    override fun navigationRNActivity(
        context: Activity?,
        url: String,
        defUrl: String?,
    ): Boolean {
        return navigationRNActivity(context, url, defUrl, null)
    }

    override fun navigationRNActivity(
        context: Activity?,
        url: String,
        defUrl: String?,
        options: Map<String, Any?>?,
    ): Boolean {
        // Becomes true only when an RN page is opened. Falling back to defUrl still returns false,
        // as the interface doc states.
        var isMatch = false
        // A null activity returns false before any navigation, including the defUrl fallback.
        if (null == context) {
            return isMatch
        }

        // Demo interception is checked before the route config, so a URL that it intercepts never
        // reaches processToRnByUrl.
        if (RnUtils.interceptDemoRn(context, url, null, options as Map<String, Any>?)) {
            isMatch = true
            return isMatch
        }

        val processRet = RNRouterConfigCenter.processToRnByUrl(url, options as Map<String, Any>?)
        if (null == processRet) {
            // With no matching route and a null defUrl, nothing is opened and the method returns
            // false.
            if (null != defUrl) {
                DeeplinkHelper.navigation(context, defUrl)
            }
        } else {
            // Reads the transparent-background choice from the nested bundle stored under
            // PARAM_KEY, not from the top-level route bundle.
            if(RnUtils.isTransparentBg(processRet.getBundle(RnConstant.PARAM_KEY))){
                HTAliasRouter.getInstance().navigation(RnConstant.RN_TRANSPARENT_ACTIVITY_PATH, context, bundle = processRet)
                // Zero enter and exit animations make the transparent page appear without the
                // default activity transition. The call must come after navigation to take effect.
                context.overridePendingTransition(0,0);
            } else{
                HTAliasRouter.getInstance().navigation(RnConstant.RN_ACTIVITY_PATH, context, bundle = processRet)
            }
            isMatch = true
        }
        return isMatch
    }

    /**
     * The interface default pageName is the empty string, and RnUtils decides how it is matched.
     */
    override fun checkBundleExist(bundleName: String, pageName: String):
        Boolean {
        return RnUtils.getNewestBundle(bundleName, pageName) != null
    }

    override fun getRnIntentBundle(
        componentName: String,
        bundleName: String,
        originalURL: String?,
        options: Map<String, Any?>?
    ): Bundle {
        return RnUtils.buildComponentBundle(componentName, bundleName, originalURL, options as Map<String, Any>?)
    }

    override fun reportRnProductPage(url: String?, label: String, errorInfo: String, throwable: Throwable?) {
        RnDataReportUtil.reportProductPage(url, label, errorInfo, throwable)
    }

    /**
     * Returns the negation of handlePageJump, so a false from the config center makes this method
     * return true.
     */
    override fun interceptRouter(contextParam: Context?, postcard: Postcard?): Boolean {
        return !RNRouterConfigCenter.handlePageJump(contextParam, postcard)
    }

    /**
     * Passes 0 as rootViewTag; the overload below lets callers target a specific root view.
     */
    override fun sendMsgToRn(
        action: String,
        pageName: String,
        key: String,
        value: Any?,
        data: List<Pair<String, Any?>>?
    ) {
        RnUtils.sendMsgToRn(action, pageName, 0,  key, value, data)
    }

    override fun sendMsgToRn(
        action: String,
        pageName: String,
        rootViewTag: Int,
        key: String,
        value: Any?,
        data: List<Pair<String, Any?>>?
    ) {
        RnUtils.sendMsgToRn(action,  pageName, rootViewTag, key, value, data)
    }

    override fun sendJsonMsgToRn(
        action: String,
        pageName: String,
        rootViewTag: Int,
        dataObj: JSONObject,
    ) {
        RnUtils.sendMsgToRnWithData(action, pageName, rootViewTag, dataObj)
    }

    /**
     * Starts fetching the bundle config and passes completeCallback through unchanged; a null
     * callback is allowed.
     */
    override fun rnBundleCheckAndDown(completeCallback: (() -> Unit)?) {
        RNDownloadConfigCenter.fetchBundleConfig(completeCallback)
    }

    /**
     * Initialises React Native's native-library loader, which has to happen before RN native code
     * is loaded.
     */
    override fun initSoLoader(context: Context, nativeExopackage: Boolean) {
        SoLoader.init(context, nativeExopackage)
    }

    /**
     * Checks only whether a route exists, without building the Bundle that processToRNByUrl would
     * return.
     */
    override fun hasRouteForUrl(url: String): Boolean {
        return RNRouterConfigCenter.findRouterInfo(url) != null
    }

    override fun processToRNByUrl(url: String, options: Map<String, Any?>?): Bundle? {
        return RNRouterConfigCenter.processToRnByUrl(url, options as Map<String, Any>?)
    }

    override fun getRnFragment(url: String): Fragment? {
        return getRnFragment(url, null)
    }

    /**
     * Returns null when no route matches. Otherwise the route Bundle becomes the fragment's param,
     * and setFragmentLifecycleListener can be applied to the result.
     */
    override fun getRnFragment(url: String, options: Map<String, Any?>?): Fragment? {
        val processRet = RNRouterConfigCenter.processToRnByUrl(url, options as Map<String, Any>?)
        if (null == processRet) {
            return null
        } else {
            return OReactFragment.Builder()
                .setParam(processRet)
                .build();
        }
    }

    override fun setPageShowRn(page: String, isShowRn: Boolean) {
        RNRouterConfigCenter.setPageShowRn(page, isShowRn)
    }

    override fun showBottomPopView(
        context: Activity?,
        componentName: String,
        bundleName: String,
        originalURL: String?,
        options: Map<String, Any?>?,
    ) {
        // A null activity returns without doing anything.
        context ?: return
        // Starts BottomPopViewActivity directly by class rather than through the router, with the
        // component bundle as intent extras and no transition animation.
        val intent = Intent(context, BottomPopViewActivity::class.java)
        val processRet = RnUtils.buildComponentBundle(componentName, bundleName, originalURL, options as Map<String, Any>?)
        intent.putExtras(processRet)
        context.startActivity(intent)
        context.overridePendingTransition(0, 0)
    }
}
