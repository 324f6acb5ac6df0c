/*
 * Shows marketing popups inside a preloaded web dialog on top of app pages, deciding when to load,
 * fill and reveal it from page lifecycle, login changes and messages posted back by the web page.
 * init wires three sources into one flow: activity lifecycle callbacks drive the scene listener,
 * the RxBus observer handles events from the web side, and login listeners trigger rule refetches.
 * When a page is created, rules are fetched or taken from the cache and matched against its route
 * and params, and a MarketingPopupDialogFragment is preloaded. The hashCode of that dialog's
 * WebBrowserFragment is the shared key for the dialog, H5-ready and pending-check maps, and the
 * entries are dropped when the activity is destroyed. A rule that matches before the page reports
 * ready is parked in waitToShowRule and opened on the first ready=1 event, while a ready=2 scene
 * check that fails is queued and retried on the next onPageStarted.
 */
package com.heytap.store.business.marketingpopup.impl

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.heytap.store.base.core.ativitylifecycle.ActivityLifecycleCallbacksImp
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant
import com.heytap.store.business.marketingpopup.impl.model.bean.MarketingPopupRuleListBean
import com.heytap.store.business.marketingpopup.impl.model.bean.Rule
import com.heytap.store.business.marketingpopup.impl.view.container.MarketingPopupDialogFragment
import com.heytap.store.business.marketingpopup.impl.viewmodel.HandleSceneRulesCallback
import com.heytap.store.business.marketingpopup.impl.viewmodel.MarketingPopupConfigViewModel
import com.heytap.store.business.marketingpopup.impl.viewmodel.MarketingPopupViewModel
import com.heytap.store.business.marketingpopup.impl.viewmodel.RequestRulesCallback
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginStateChangeListener
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

object MarketingPopupManager {
    private val TAG = MarketingPopupConstant.getLogTagPrefix() + MarketingPopupManager::class.java.simpleName

    /**
     * Holds the rule list and the current page route and params. checkRouterPath writes the route
     * and params here, and checkTargetSceneAndShow later compares against them.
     */
    private var viewModel = MarketingPopupViewModel()
    /**
     * Keyed by the hashCode of the dialog's WebBrowserFragment, or 0 when none was found.
     * handleJsEvent uses this map to get from the fragment object sent by the web page back to its
     * dialog.
     */
    private val dialogFragmentMap: MutableMap<Int, MarketingPopupDialogFragment> = mutableMapOf()
    /**
     * Only true once that fragment's page posts marketingDataReady with ready=1.
     * preloadMarketingPopup resets it to false, and a missing key counts as not ready in showPopup
     * and onPageBackPressed.
     */
    private val h5ReadyMap: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Holds a scene path and params from a ready=2 event whose check failed, at most one per
     * fragment key, with newer events replacing older ones. It is retried in onPageStarted and
     * cleared once a check succeeds or the activity is destroyed.
     */
    private var pendingTriples: MutableMap<Int, Triple<WebBrowserFragment, String, Map<String, String?>?>> = mutableMapOf()

    /**
     * Only one rule is held, and it is not tied to a fragment. A later unready match overwrites
     * it, and the next ready=1 event from any fragment opens it and clears it.
     */
    private var waitToShowRule: Rule? = null

    /**
     * Null until init runs. The lifecycle callbacks registered in init call into it, so replacing
     * it changes how every allowed activity is handled.
     */
    var sceneChangeListener: IMarketingSceneChangeListener? = null
    /**
     * Replaced on each onPageCreated. The login listeners read it when they fire, so a refetch
     * after login or logout matches rules for the most recently created page.
     */
    private var requestRulesCallback: RequestRulesCallback? = null

    /**
     * Guards init so the bus observer, lifecycle callbacks and login listener are registered once.
     * A second registration would deliver every event twice.
     */
    private var isInitialized = false
    private const val coreStatusChangeTag = "coreStatusChange"

    fun getCurrentSceneListener() = sceneChangeListener

    /**
     * Only the first call does anything. Nothing here unregisters, so the registrations last for
     * the life of the process.
     */
    fun init(context: Context) {
        if (isInitialized) return
        isInitialized = true

        // Every bus event goes through both handlers, and each one ignores tags it does not know.
        RxBus.get().register(RxBus.Event::class.java).subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: RxBus.Event) {
                handleJsEvent(t)
                handleCoreStatusChangeEvent(t)
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })

        sceneChangeListener = object : IMarketingSceneChangeListener {
            // Records the resolved route as current, then retries a queued ready=2 check for this
            // activity's dialog. A scene check that failed while the page was in the background
            // can then succeed when the user returns.
            override fun onPageStarted(activity: FragmentActivity, pageRouterPath: String, param: Map<String, String?>?) {
                val realPageRouterPath = checkRouterPath(pageRouterPath, param)
                LogUtils.log(TAG, "onPageStarted, realPageRouterPath:$realPageRouterPath")
                viewModel.onPageStarted()
                val webBrowserFragment = findWebBrowserFragment(activity)
                // If no dialog fragment exists the key is null, the lookup misses and nothing is
                // retried.
                val triple = pendingTriples[webBrowserFragment?.hashCode()]
                triple?.let {
                    checkTargetSceneAndShow(webBrowserFragment, it.second, it.third)
                }
            }

            override fun onPageStopped(activity: FragmentActivity, pageRouterPath: String, param: Map<String, String?>?) {
                viewModel.onPageStopped()
            }

            override fun onPageResumed(activity: FragmentActivity, pageRouterPath: String, param: Map<String, String?>?) {}

            override fun onPageCreated(hostActivity: FragmentActivity, pageRouterPath: String, paramMap: Map<String, String?>?) {
                val realPageRouterPath = checkRouterPath(pageRouterPath, paramMap)
                // Rules are fetched only for configured pages or any route starting with /bp/ in
                // any letter case, so "/BP/123" qualifies.
                val isTargetRequestPage = MarketingPopupConfigViewModel.getTargetRequestPages().contains(realPageRouterPath)
                        || realPageRouterPath.startsWith("/bp/", ignoreCase = true)

                LogUtils.log(TAG, "onPageCreated, isTargetRequestPage:$isTargetRequestPage, pageRouterPath:$realPageRouterPath")

                val popupTipsHandleCallback = object : HandleSceneRulesCallback {
                    override fun onRuleMatched(rule: Rule) {
                        showPopup(rule, hostActivity, true)
                    }
                }

                requestRulesCallback = object : RequestRulesCallback {
                    override fun onResult(ruleListBean: MarketingPopupRuleListBean?) {
                        // The elvis operator binds tighter than the comparison, so a null list
                        // gives 0 > 0, which is false. The isDestroyed check is there because this
                        // result can arrive after the page has gone.
                        if (ruleListBean?.ruleList?.size ?: 0 > 0 && !hostActivity.isDestroyed) {
                            val sceneEnterPopup = matchRule(realPageRouterPath, paramMap, popupTipsHandleCallback)
                            val sceneLeaveRule = viewModel.getLeaveSceneRule(realPageRouterPath, paramMap)
                            preloadMarketingPopup(hostActivity, realPageRouterPath, paramMap, sceneEnterPopup, sceneLeaveRule)
                        }
                    }
                }

                // Short-circuits: requestRules is not called for non-target pages. When that is
                // the case, or requestRules returns false, the cached rule list is matched at once
                // so the page still gets its enter and leave rules preloaded.
                if (!isTargetRequestPage || !requestRules(checkInterval = true, callback = requestRulesCallback)) {
                    LogUtils.log(TAG, "onPageCreated, do not request！ isTargetRequestPage:isTargetRequestPage:$isTargetRequestPage, ")
                    val ruleListBean = viewModel.getRuleListBean()
                    if (ruleListBean?.ruleList?.size ?: 0 > 0) {
                        val sceneEnterPopup = matchRule(realPageRouterPath, paramMap, popupTipsHandleCallback)
                        val sceneLeaveRule = viewModel.getLeaveSceneRule(realPageRouterPath, paramMap)
                        preloadMarketingPopup(hostActivity, realPageRouterPath, paramMap, sceneEnterPopup, sceneLeaveRule)
                    }
                }
            }

            // Updates the stored route and params and re-runs enter matching only. No dialog is
            // preloaded here, so a match relies on one that already exists.
            override fun onPageParamUpdate(activity: FragmentActivity, pageRouterPath: String, param: Map<String, String?>?) {
                val popupTipsHandleCallback = object : HandleSceneRulesCallback {
                    override fun onRuleMatched(rule: Rule) {
                        showPopup(rule, activity, true)
                    }
                }
                val realPageRouterPath = checkRouterPath(pageRouterPath, param)
                matchRule(realPageRouterPath, param, popupTipsHandleCallback)
            }

            override fun onPagePaused(activity: FragmentActivity, pageRouterPath: String, param: Map<String, String?>?) {}

            override fun onPageDestroyed(activity: FragmentActivity, pageRouterPath: String, param: Map<String, String?>?) {}

            // Returns true only when this activity's dialog page is ready and a leave-scene rule
            // matched, which lets the caller consume the back press. resolveRouterPath is used
            // instead of checkRouterPath, so the viewModel's current route and params stay
            // unchanged.
            override fun onPageBackPressed(
                activity: FragmentActivity, pageRouterPath: String, param: Map<String, String?>?
            ): Boolean {
                val popupTipsHandleCallback = object : HandleSceneRulesCallback {
                    override fun onRuleMatched(rule: Rule) {
                        showPopup(rule, activity, false)
                    }
                }
                val realPageRouterPath = resolveRouterPath(pageRouterPath)
                val webBrowserFragment = findWebBrowserFragment(activity)
                val mIsMarketingH5Ready = h5ReadyMap[webBrowserFragment?.hashCode()] == true
                if (!mIsMarketingH5Ready) {
                    LogUtils.log(TAG, "handleSceneLeavePopup, mIsMarketingH5Ready:false!  pageRouterPath:$pageRouterPath")
                    return false
                }
                return hasMatchingRule(realPageRouterPath, param, popupTipsHandleCallback)
            }
        }

        // Both login and logout refetch with the interval check skipped, because the rules can
        // differ per user state.
        val storeUserService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        storeUserService?.let {
            it.addLoginStateChangeListener(object : LoginStateChangeListener {
                override fun onLoginSuccess() {
                    LogUtils.log(TAG, "onLoginSuccess")
                    requestRules(checkInterval = false, postValue = true, callback = requestRulesCallback)
                }

                override fun onLogout() {
                    LogUtils.log(TAG, "onLogout")
                    requestRules(checkInterval = false, postValue = true, callback = requestRulesCallback)
                }
            })
        }

        // Activity class simple names become routes through the configured lookup. Excluded
        // activities and names with no configured route send no scene events.
        ContextGetterUtils.getApplication().registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksImp() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                val activityClassName: String = activity.javaClass.simpleName
                val isAllowedActivity: Boolean = isPopupAllowedActivity(activityClassName)
                val pageRouterPath = toRouterPath(activityClassName)

                if (isAllowedActivity && pageRouterPath.isNotEmpty() && activity is FragmentActivity) {
                    LogUtils.log(TAG, "onActivityCreated, activityClassName:$activityClassName")
                    sceneChangeListener?.onPageCreated(activity, pageRouterPath, null)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                val activityClassName: String = activity.javaClass.simpleName
                val isAllowedActivity: Boolean = isPopupAllowedActivity(activityClassName)
                val pageRouterPath = toRouterPath(activityClassName)

                if (isAllowedActivity && pageRouterPath.isNotEmpty() && activity is FragmentActivity) {
                    LogUtils.log(TAG, "onActivityStarted, activityClassName:$activityClassName")
                    sceneChangeListener?.onPageStarted(activity, pageRouterPath, null)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                val activityClassName: String = activity.javaClass.simpleName
                val isAllowedActivity: Boolean = isPopupAllowedActivity(activityClassName)
                val pageRouterPath = toRouterPath(activityClassName)

                if (isAllowedActivity && pageRouterPath.isNotEmpty() && activity is FragmentActivity) {
                    LogUtils.log(TAG, "onActivityStopped, activityClassName:$activityClassName")
                    sceneChangeListener?.onPageStopped(activity, pageRouterPath, null)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                if (activity is FragmentActivity) {
                    val webBrowserFragment = findWebBrowserFragment(activity)
                    // Key 0 is removed when the activity has no dialog, and that is the same key
                    // preloadMarketingPopup uses when it has no fragment.
                    dialogFragmentMap.remove(webBrowserFragment?.hashCode() ?: 0)
                    h5ReadyMap.remove(webBrowserFragment?.hashCode() ?: 0)
                    pendingTriples.remove(webBrowserFragment?.hashCode() ?: 0)
                    LogUtils.log(TAG, "onActivityDestroyed，webBrowserFragment hashCode:${webBrowserFragment?.hashCode() ?: 0}")
                }
            }

        })

    }

    /**
     * Reuses the dialog already attached under the dialog tag, or else builds one with the
     * configured URL, the ruleIds of the enter rule then the leave rule, and the page-path pair,
     * and preloads it. For example, enter rule 5 and leave rule 9 give sceneRuleIds [5, 9]. The
     * dialog is only registered with DialogControlManager when there is an enter rule and the
     * pair's second value is true.
     */
    fun preloadMarketingPopup(
        hostActivity: FragmentActivity, realPageRouterPath: String, paramMap: Map<String, String?>?, sceneEnterPopup: Rule?, sceneLeaveRule: Rule?
    ) {
        if (sceneEnterPopup == null && sceneLeaveRule == null) {
            return
        }
        var dialogFragment: Fragment? = hostActivity.supportFragmentManager.findFragmentByTag(MarketingPopupConstant.getDialogTag())
        var webBrowserFragment: WebBrowserFragment? = (dialogFragment as? MarketingPopupDialogFragment)?.getWebBrowserFragment()
        if (webBrowserFragment != null) {
            LogUtils.log(TAG, "preloadMarketingPopup，but already exist!")
        } else {
            val realUrl = MarketingPopupConfigViewModel.getPopupUrl()
            val sceneRuleIds: MutableList<Int> = mutableListOf()
            sceneEnterPopup?.let { sceneRuleIds.add(it.ruleId) }
            sceneLeaveRule?.let { sceneRuleIds.add(it.ruleId) }

            val realPageRouterPathPair: Pair<String, Boolean> = MarketingPopupConfigViewModel.getPagePathPair(realPageRouterPath, paramMap)
            dialogFragment = MarketingPopupDialogFragment("notDetention", realPageRouterPathPair, sceneRuleIds)
            val bundle = Bundle()
            bundle.putString("url", realUrl)
            dialogFragment.arguments = bundle
            webBrowserFragment = dialogFragment.getWebBrowserFragment()

            val fragmentManager = hostActivity.supportFragmentManager
            dialogFragment.preload(hostActivity, fragmentManager)

            // A leave-only preload is not registered here. For enter popups,
            // checkTargetSceneAndShow later shows the dialog through DialogControlManager.
            if (sceneEnterPopup != null && realPageRouterPathPair.second) {
                DialogControlManager.addDialog(dialogFragment)
            }
        }
        // Reset even for a reused dialog, so popups wait for a fresh ready=1 before being opened
        // directly.
        h5ReadyMap[webBrowserFragment?.hashCode() ?: 0] = false
        // Safe in both branches: the reuse branch only runs when the as? cast succeeded, and the
        // other branch assigned a new MarketingPopupDialogFragment.
        dialogFragmentMap[webBrowserFragment?.hashCode() ?: 0] = dialogFragment as MarketingPopupDialogFragment
        LogUtils.log(TAG, "preloadMarketingPopup，webBrowserFragment hashCode:${webBrowserFragment?.hashCode() ?: 0}")
    }

    fun loadConfig() {
        MarketingPopupConfigViewModel.loadConfig()
    }

    /**
     * A null path yields no rule. The callback is handed to the viewModel along with the path and
     * params, which is how a match reaches showPopup.
     */
    private fun <T : HandleSceneRulesCallback> matchRule(
        pageRouterPath: String?, pageRouterParam: Map<String, String?>?, callback: T?
    ): Rule? {
        if (pageRouterPath == null) return null
        return viewModel.handleEnterSceneRules(pageRouterPath, pageRouterParam, callback)
    }

    /**
     * False for a null path. Otherwise it gives the viewModel's leave-scene result with the
     * callback passed through.
     */
    private fun hasMatchingRule(pageRouterPath: String?, pageRouterParam: Map<String, String?>?, callback: HandleSceneRulesCallback): Boolean {
        return pageRouterPath != null && viewModel.handleLeaveSceneRules(pageRouterPath, pageRouterParam, callback)
    }

    /**
     * Looks only at the fragment under the shared dialog tag, so each activity maps to at most one
     * WebBrowserFragment.
     */
    private fun findWebBrowserFragment(activity: FragmentActivity): WebBrowserFragment? {
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag(MarketingPopupConstant.getDialogTag())
        return (dialogFragment as? MarketingPopupDialogFragment)?.getWebBrowserFragment()
    }

    /**
     * Exact, case-sensitive match on the simple class name. A null name counts as allowed.
     */
    private fun isPopupAllowedActivity(activityClassName: String?): Boolean {
        return "RNActivity" != activityClassName
                && "WebBrowserActivity" != activityClassName
                && "MainActivity" != activityClassName
                && "PostDetailActivity" != activityClassName
                && "VideoDetailActivity" != activityClassName
    }

    /**
     * Calls the page's openMarketingPopup function on the dialog's web view with the ruleId, scene
     * path, name and values. When the value map is null, put with null drops the sceneValue key
     * instead of writing null.
     */
    private fun openMarketingPopup(rule: Rule, webBrowserFragmentFromJS: WebBrowserFragment) {
        val dialogFragment = dialogFragmentMap[webBrowserFragmentFromJS.hashCode()]
        val call = JavaCallJs.newInstance(dialogFragment?.getWebView(),
                "'" + "openMarketingPopup" + "'")
        val resultObj = JSONObject()

        val sceneCode = rule.checkedSceneInfo.sceneCode
        val sceneName = rule.checkedSceneInfo.sceneName
        val checkedSceneValueMap = rule.checkedSceneInfo.checkedSceneVauleMap
        try {
            resultObj.put("ruleId", rule.ruleId)
            resultObj.put("scenePath", sceneCode)
            resultObj.put("sceneName", sceneName)
            resultObj.put("sceneValue", checkedSceneValueMap?.let { JSONObject(it) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.log(TAG, "openMarketingPopup, webBrowserFragment hashCode:${webBrowserFragmentFromJS.hashCode()}, resultObj:$resultObj")
        call.call(true, resultObj, "0")
    }

    /**
     * The dismiss-notify flag records whether this is an enter popup, and checkTargetSceneAndShow
     * reads it later. If the page is not ready yet, the rule is parked instead of being dropped.
     */
    private fun showPopup(rule: Rule, hostActivity: FragmentActivity, isEnterPopup: Boolean) {
        val dialogFragment = hostActivity.supportFragmentManager.findFragmentByTag(MarketingPopupConstant.getDialogTag())
        if (dialogFragment is MarketingPopupDialogFragment) {
            dialogFragment.setDismissNotify(isEnterPopup)
        }
        val ruleId = rule.ruleId
        val webBrowserFragment = findWebBrowserFragment(hostActivity)
        val mIsMarketingH5Ready = h5ReadyMap[webBrowserFragment?.hashCode()]
        LogUtils.log(TAG, "realPopup, mIsMarketingH5Ready:$mIsMarketingH5Ready, ruleId:$ruleId")
        if (mIsMarketingH5Ready == true) {
            webBrowserFragment?.let {
                openMarketingPopup(rule, it)
            }
        } else {
            waitToShowRule = rule
        }
    }

    /**
     * The viewModel's return value is passed through. onPageCreated falls back to the cached rules
     * when it is false.
     */
    fun requestRules(checkInterval: Boolean, postValue: Boolean = true, callback: RequestRulesCallback?): Boolean {
        return viewModel.requestRules(null, checkInterval, postValue, callback)
    }

    /**
     * Sends the whole rule list bean to the page, turned into JSON by Gson and then parsed into a
     * JSONObject for the JS call.
     */
    private fun setMarketingInfo(originRuleData: Any?, webBrowserFragment: WebBrowserFragment?) {
        val dialogFragment = webBrowserFragment?.let {
            dialogFragmentMap[it.hashCode()]
        }
        val call = JavaCallJs.newInstance(dialogFragment?.getWebView(),
                "'" + "setMarketingInfo" + "'")
        val json = GsonUtils.toJson(originRuleData)
        val resultObj = JSONObject(json)
        LogUtils.log(TAG, "setMarketingInfo!    webBrowserFragment hashCode:${webBrowserFragment?.hashCode()}")
        call.call(true, resultObj, "0")
    }

    /**
     * Uses the same setMarketingInfo JS function as setMarketingInfo, but sends only the preloaded
     * ruleIds. For example, [5, 9] becomes {"sceneRuleIds":[5,9]}.
     */
    private fun setMarketingInfoForPreload(sceneRuleIds: List<Int>, webBrowserFragmentFromJS: WebBrowserFragment) {
        val dialogFragment = dialogFragmentMap[webBrowserFragmentFromJS.hashCode()]
        val call = JavaCallJs.newInstance(dialogFragment?.getWebView(),
                "'" + "setMarketingInfo" + "'")
        val resultObj = JSONObject()
        try {
            resultObj.put("sceneRuleIds", JSONArray(sceneRuleIds))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.log(TAG, "setMarketingPopupForH5PreLoad, webBrowserFragment hashCode:${webBrowserFragmentFromJS.hashCode()}, resultObj:$resultObj")
        call.call(true, resultObj, "0")
    }

    /**
     * Refetches with no interval check and no callback, so the rules are refreshed but nothing is
     * matched or preloaded.
     */
    private fun handleCoreStatusChangeEvent(event: RxBus.Event?) {
        if (coreStatusChangeTag == event?.tag) {
            LogUtils.log(TAG, "handleCoreStatusChangeEvent, event:$event")
            requestRules(checkInterval = false, postValue = false, callback = null)
        }
    }

    /**
     * Each handled tag's payload is cast to JSONObject, and the sending WebBrowserFragment object
     * travels inside it under the "WebBrowserFragment" key.
     */
    private fun handleJsEvent(event: RxBus.Event?) {
        when (event?.tag) {
            "marketingDataReady" -> {
                LogUtils.log(TAG, "handleJsEvent, event:$event")

                val jsonObject = event.o as JSONObject
                val ready = jsonObject.optInt("ready")
                val webBrowserFragmentFromJS = jsonObject.opt("WebBrowserFragment")
                val scenePath = jsonObject.optString("scenePath")
                val sceneValue = jsonObject.optJSONObject("sceneValue") ?: JSONObject()

                // Flattens sceneValue into strings. optString turns non-string values into text,
                // so 12 becomes "12", and a missing object gives an empty map.
                val sceneValueMapFromH5 = mutableMapOf<String, String?>()
                val keys = sceneValue.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = sceneValue.optString(key)
                    sceneValueMapFromH5[key] = value
                }

                // ready=1: the ready flag is set first so later showPopup calls open directly.
                // Then the full rules are pushed, then the preloaded ruleIds, and finally any
                // parked rule is opened.
                if (1 == ready) {
                    if (webBrowserFragmentFromJS is WebBrowserFragment) {
                        h5ReadyMap[webBrowserFragmentFromJS.hashCode()] = true

                        val mResultBean = viewModel.getRuleListLiveData().value
                        setMarketingInfo(mResultBean, webBrowserFragmentFromJS)
                        val sceneRuleIds = dialogFragmentMap[webBrowserFragmentFromJS.hashCode()]?.getSceneRuleIds()
                        sceneRuleIds?.let {
                            setMarketingInfoForPreload(it, webBrowserFragmentFromJS)
                        }

                        LogUtils.log(TAG, "handleJsEvent, mWaitToShowRule:$waitToShowRule")
                        waitToShowRule?.let {
                            openMarketingPopup(it, webBrowserFragmentFromJS)
                            waitToShowRule = null
                        }
                    }
                } else if (2 == ready) {
                    if (webBrowserFragmentFromJS is WebBrowserFragment) {
                        val checkResult = checkTargetSceneAndShow(webBrowserFragmentFromJS, scenePath, sceneValueMapFromH5)
                        if (!checkResult) {
                            pendingTriples[webBrowserFragmentFromJS.hashCode()] = Triple(webBrowserFragmentFromJS, scenePath, sceneValueMapFromH5)
                        }
                    }
                }
            }

            "marketingStatusChange" -> {
                // Same refetch as the core status change: no interval check, no callback.
                LogUtils.log(TAG, "handleJsEvent, event:$event. then requestMarketingPopupRules.")
                requestRules(checkInterval = false, postValue = false, callback = null)
            }

            "webInternalLoad" -> {
                LogUtils.log(TAG, "handleJsEvent, event:$event")
                // Match the scene rules of a page loaded inside the web view
                val jsonObject = event.o as JSONObject
                val url = URL(jsonObject.optString("url"))
                val routerPath = url.path
                val pageRouterParam = HashMap<String, String>()
                parseQueryParams(url, pageRouterParam)

                val webBrowserFragmentFromJS = jsonObject.opt("WebBrowserFragment")
                if (webBrowserFragmentFromJS is WebBrowserFragment) {
                    val handleMarketingRuleCallback = object : HandleSceneRulesCallback {
                        override fun onRuleMatched(rule: Rule) {
                            val activity: FragmentActivity? = webBrowserFragmentFromJS.activity
                            activity?.let {
                                showPopup(rule, activity, true)
                            }
                        }
                    }

                    matchRule(routerPath, pageRouterParam, handleMarketingRuleCallback)
                }
            }
            "marketingPopupAction" -> {
                LogUtils.log(TAG, "handleJsEvent, event:$event")
                val jsonObject = event.o as JSONObject
                val action = jsonObject.optInt("action")
                val webBrowserFragmentFromJS = jsonObject.opt("WebBrowserFragment")

                // -1 finishes the host activity and 0 hides the dialog. Any other code is
                // forwarded to the RN ProductDetailView component and reposted on the bus as
                // marketingPopupActionForHost with the same payload.
                when (action) {
                    -1 -> {
                        if (webBrowserFragmentFromJS is WebBrowserFragment) {
                            webBrowserFragmentFromJS.activity?.finish()
                        }
                    }

                    0 -> {
                        if (webBrowserFragmentFromJS is WebBrowserFragment) {
                            val key = webBrowserFragmentFromJS.hashCode()
                            val dialogFragment = dialogFragmentMap[key]
                            val className: String = dialogFragment?.getActivity()?.javaClass?.simpleName ?: ""
                            LogUtils.log(TAG, "handleJsEvent webBrowserFragment hashCode:$key, Activity:$className")
                            dialogFragment?.hideLoaded()
                        }
                    }

                    else -> {
                        val rnService = HTAliasRouter.getInstance().getService(IRNService::class.java)
                        rnService?.sendEvent("marketingPopupAction", "ProductDetailView", "action", action)
                        RxBus.get().post(RxBus.Event("marketingPopupActionForHost", event.o))
                    }
                }
            }

        }
    }

    /**
     * Besides resolving the route, this stores it and a copy of the params as the viewModel's
     * current page, so calling it changes what checkTargetSceneAndShow compares against.
     */
    private fun checkRouterPath(pageRouterPath: String, param: Map<String, String?>?): String {
        val realPageRouterPath = resolveRouterPath(pageRouterPath)
        val mPageRouterParam = mutableMapOf<String, String?>()
        param?.let { mPageRouterParam.putAll(it) }

        viewModel.setCurrentPageRouterPath(realPageRouterPath)
        viewModel.setCurrentPageRouterParam(mPageRouterParam)
        LogUtils.log(TAG, "checkRouterPath, realPageRouterPath:$realPageRouterPath, param:$param")
        return realPageRouterPath
    }

    /**
     * The target matches when its route equals the stored route and each target param equals the
     * stored value. Empty target params always match, and a target {skuId=1} matches a current
     * {skuId=1, a=2}. The activity must also be at least STARTED.
     */
    private fun checkTargetSceneAndShow(
        webBrowserFragment: WebBrowserFragment?, targetPageRouterPath: String?, targetPageRouterParam: Map<String, String?>?
    ): Boolean {
        var paramEquals = targetPageRouterParam.isNullOrEmpty()
        if (!paramEquals) {
            // 检查所有需要匹配的参数是否都相等
            paramEquals = targetPageRouterParam?.all { (key, value) ->
                viewModel.getCurrentPageRouterParam()?.get(key) == value
            } == true
        }
        // If the stored params are null, each lookup gives null, so any target value that is not
        // null fails.
        val isTargetScene = viewModel.getCurrentPageRouterPath() == targetPageRouterPath && paramEquals

        val isActivityLive: Boolean? = webBrowserFragment?.activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED)
        val checkSuccess = isTargetScene && isActivityLive == true

        LogUtils.log(TAG, "checkTargetSceneAndShow, checkSuccess：$checkSuccess. isActivityLive:$isActivityLive，isTargetScene:$isTargetScene")
        if (checkSuccess) {
            val key = webBrowserFragment?.hashCode() ?: 0
            val dialogFragment = dialogFragmentMap[key]
            LogUtils.log(TAG, "checkTargetSceneAndShow，webBrowserFragment hashCode:$key")
            // The dialog is shown through DialogControlManager only when the last showPopup was an
            // enter popup and the page-path flag is true. Otherwise it is only marked loaded with
            // displayLoaded.
            if (dialogFragment != null && dialogFragment.getDismissNotify() && dialogFragment.getPagePath().second) {
                dialogFragment.setVisibleFlag(true)
                DialogControlManager.showDialog(dialogFragment)
            } else {
                dialogFragment?.displayLoaded()
            }

            // A successful check clears the queued request so onPageStarted does not show the
            // dialog again.
            if (pendingTriples.containsKey(key)) {
                pendingTriples.remove(key)
            }
        } else {
            val pageRouterPath = viewModel.getCurrentPageRouterPath()
            val mPageRouterParam = viewModel.getCurrentPageRouterParam()
            LogUtils.logDetail(TAG, "checkTargetSceneAndShow, detail:isActivityLive:$isActivityLive, mCurrentPageRouterPath:$pageRouterPath, targetPageRouterPath:$targetPageRouterPath ;  mCurrentPageRouterParam:$mPageRouterParam, targetPageRouterParam:$targetPageRouterParam")
        }
        return checkSuccess
    }

    /**
     * Returns a route and scene value pair. A WebBrowserActivity URL like ".../bp/abc" gives
     * ("/bp", "abc"), and an RNActivity gives ("ProductDetailView", skuId) only for that
     * component. Other cases give an empty route, except PostDetailActivity, which returns its
     * class name.
     */
    private fun getActivityScene(activityClassName: String, activity: Activity): Pair<String?, String> {
        var pageRouterPath: String? = ""
        var sceneValue = ""

        when (activityClassName) {
            "WebBrowserActivity" -> {
                val dataString = activity.intent.dataString
                if (dataString != null && dataString.contains("/bp")) {
                    val uri = Uri.parse(dataString)
                    sceneValue = uri.lastPathSegment ?: ""
                    pageRouterPath = "/bp"
                }
            }

            "PostDetailActivity" -> {
                pageRouterPath = activityClassName
            }

            "RNActivity" -> {
                val intent = activity.intent
                val componentName = intent.getStringExtra("componentName")
                val param: Bundle? = intent.getBundleExtra("param")
                if ("ProductDetailView" == componentName) {
                    pageRouterPath = componentName
                    sceneValue = param?.getString("skuId") ?: ""
                } else {
                    pageRouterPath = ""
                }
            }

            else -> {
                pageRouterPath = ""
            }
        }
        return pageRouterPath to sceneValue
    }

    private fun toRouterPath(pageClassName: String): String {
        return MarketingPopupConfigViewModel.getPageRouterPath(pageClassName)
    }

    /**
     * 定制场景进行转换
     */
    private fun resolveRouterPath(pageRouterPath: String): String {
        return if ("ProductDetailView" == pageRouterPath) {
            toRouterPath(pageRouterPath)
        } else {
            pageRouterPath
        }
    }

    /**
     * Pieces are split on & and then =, and trailing empty pieces are dropped. "a=1=2" gives a=1,
     * "flag" and "flag=" give flag="", and empty pieces from "&&" are skipped. Values are not
     * percent-decoded, and a repeated key keeps its last value.
     */
    private fun parseQueryParams(url: URL, queryParams: MutableMap<String, String>) {
        val query: String? = url.query
        if (query != null) {
            for (param in query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                val paramParts = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (paramParts.size > 1) {
                    val key = paramParts[0]
                    val value = paramParts[1]
                    queryParams[key] = value
                } else if (paramParts.size == 1) {
                    val key = paramParts[0]
                    queryParams[key] = ""
                }
            }
        }
    }
}
